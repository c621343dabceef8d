// Stand-in for Gfan's SDK: the signed-in account.
package com.mappn.sdk.uc;

public class User {
	private final String uid;
	private final String userName;
	private final String token;

	User(String uid, String userName, String token) {
		this.uid = uid;
		this.userName = userName;
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public String getToken() {
		return token;
	}
}
