/*
 * One account's sign-in data; loginState starts at Login_Not until an adapter sets it.
 */
package com.zalrilin.sdks.beans;

public class LoginInfo {
	public String uId;
	public String uName;
	public String sessionId;
	public String token;
	public PlatformContacts.LoginState loginState = PlatformContacts.LoginState.Login_Not;
}
