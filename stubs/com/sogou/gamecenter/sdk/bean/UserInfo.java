// Stand-in for Sogou's game center SDK: the signed-in account.
package com.sogou.gamecenter.sdk.bean;

public class UserInfo {
	private final long userId;
	private final String user;
	private final String sessionKey;

	public UserInfo(long userId, String user, String sessionKey) {
		this.userId = userId;
		this.user = user;
		this.sessionKey = sessionKey;
	}

	public long getUserId() {
		return userId;
	}

	public String getUser() {
		return user;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	@Override
	public String toString() {
		return userId + " " + user;
	}
}
