// Stand-in for the QQ connect SDK's sign-in: it signs StandIn's account in.
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import standin.StandIn;

public class QQAuth {
	private static QQAuth last;
	private final String appId;
	private final Context context;
	private final QQToken token = new QQToken();

	private QQAuth(String appId, Context context) {
		this.appId = appId;
		this.context = context;
	}

	/** One session per app and context: a Tencent made for the same ones shares it. */
	public static QQAuth createInstance(String appId, Context context) {
		if (last == null || last.context != context || !last.appId.equals(appId)) {
			last = new QQAuth(appId, context);
		}
		return last;
	}

	public boolean isSessionValid() {
		return token.accessToken != null;
	}

	public QQToken getQQToken() {
		return token;
	}

	/** Answers the session of StandIn's account (openid = its id), or onError without one. */
	public void login(Activity activity, String scope, final IUiListener listener) {
		if (StandIn.id == null) {
			StandIn.post(() -> listener.onError(new UiError(-1, "login failed")));
			return;
		}
		token.openId = StandIn.id;
		token.accessToken = StandIn.issue();
		try {
			final JSONObject answer = new JSONObject().put("ret", 0).put("openid", token.openId)
					.put("access_token", token.accessToken).put("pay_token", StandIn.issue())
					.put("pf", "openmobile_android").put("pfkey", "pfkey-" + appId);
			StandIn.post(() -> listener.onComplete(answer));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	public void loginWithOEM(Activity activity, String scope, IUiListener listener, String appId,
			String oemId, String channelId) {
		login(activity, scope, listener);
	}
}
