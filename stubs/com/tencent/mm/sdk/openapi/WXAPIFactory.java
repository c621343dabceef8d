// Stand-in for WeChat's open SDK: records the app id that the game registers.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import standin.StandIn;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				StandIn.given.put("wx.registerApp", id);
				return id.equals(appId);
			}
		};
	}
}
