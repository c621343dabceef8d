// Stand-in for the nuclear channel SDK: the signed-in user; one without a name is a trial user.
package com.nuclear.sdk.bean;

import com.nuclear.sdk.constant.SdkConfig;

public class SdkUser {
	private final String uid;
	private final String username;

	public SdkUser(String uid, String username) {
		this.uid = uid;
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public String getUidStr() {
		return uid;
	}

	public String getUserType() {
		return SdkConfig.USERTYPE[username == null ? 2 : 0];
	}
}
