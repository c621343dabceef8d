// Stand-in for AppChina's user SDK: a signed-in account.
package com.appchina.usersdk;

public class Account {
	public String userId;
	public String userName;
	public String ticket;
}
