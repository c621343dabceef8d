// Stand-in for the 91 platform SDK: the app's id and key.
package com.nd.commplatform.entry;

import android.content.Context;

public class NdAppInfo {
	public int appId;
	public String appKey;

	public void setCtx(Context ctx) {
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}
}
