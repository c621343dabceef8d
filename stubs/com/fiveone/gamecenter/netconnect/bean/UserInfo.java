// Stand-in for the 51 game center SDK's signed-in user.
package com.fiveone.gamecenter.netconnect.bean;

public class UserInfo {
	private final long userId;
	private final String username;

	public UserInfo(long userId, String username) {
		this.userId = userId;
		this.username = username;
	}

	public long getUserId() {
		return userId;
	}

	public String getUsername() {
		return username;
	}
}
