// Stand-in for the QQ connect SDK's user info request: it answers from StandIn's accounts.
package com.tencent.connect;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import standin.StandIn;

public class UserInfo {
	private final QQToken token;

	public UserInfo(Context context, QQToken token) {
		this.token = token;
	}

	/** Answers the nickname of the token's account, or ret 100030 for a token never issued. */
	public void getUserInfo(final IUiListener listener) {
		String[] account = StandIn.account(token.getAccessToken());
		try {
			final JSONObject answer = account == null
					? new JSONObject().put("ret", 100030).put("msg", "access token invalid")
					: new JSONObject().put("ret", 0).put("msg", "").put("nickname", account[1]);
			StandIn.post(() -> listener.onComplete(answer));
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
