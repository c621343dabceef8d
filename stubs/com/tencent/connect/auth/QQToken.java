// Stand-in for the QQ connect SDK's session: the signed-in openid and its access token.
package com.tencent.connect.auth;

public class QQToken {
	String openId;
	String accessToken;

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
