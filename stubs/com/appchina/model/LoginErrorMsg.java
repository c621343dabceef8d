// Stand-in for AppChina's user SDK: a login the player broke off (100 cancelled, 201/202 empty name/password, or another status).
package com.appchina.model;

public class LoginErrorMsg {
	public int status;
}
