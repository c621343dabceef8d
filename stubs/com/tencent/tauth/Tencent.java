// Stand-in for the QQ connect SDK's entry: it shares the session of the QQAuth made beside it.
package com.tencent.tauth;

import android.content.Context;

import com.tencent.connect.auth.QQAuth;

public class Tencent {
	private final QQAuth auth;

	private Tencent(QQAuth auth) {
		this.auth = auth;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(QQAuth.createInstance(appId, context));
	}

	public String getOpenId() {
		return auth.getQQToken().getOpenId();
	}
}
