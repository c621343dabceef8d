// Stand-in for the maker's own channel SDK: the app's settings it starts with.
package com.zalrilin.sdk.android.entry;

import android.content.Context;

public class ZalrilinAppInfo {
	public int appId;
	public String appKey;
	public String appSecret;
	public Context ctx;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

	public void setCtx(Context ctx) {
		this.ctx = ctx;
	}
}
