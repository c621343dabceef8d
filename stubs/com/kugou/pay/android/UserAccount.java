// Stand-in for KuGou's pay SDK: the signed-in account.
package com.kugou.pay.android;

public class UserAccount {
	private final String userName;
	private final String token;

	public UserAccount(String userName, String token) {
		this.userName = userName;
		this.token = token;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
