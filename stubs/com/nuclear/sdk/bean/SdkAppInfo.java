// Stand-in for the nuclear channel SDK: the app's settings it starts with.
package com.nuclear.sdk.bean;

public class SdkAppInfo {
	public int appId;
	public String appKey;
	public String appSecret;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}
}
