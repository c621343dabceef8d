// Stand-in for Gionee's game SDK: sign-in answers from StandIn's account.
package com.gionee.gsp;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;

import com.gionee.gsp.service.account.sdk.listener.IGnUiListener;

import standin.StandIn;

public class GnCommplatform {
	private static final GnCommplatform platform = new GnCommplatform();
	/** The signed-in account's id, or null; the app key given to init. */
	static String account;
	static String appKey;

	public static GnCommplatform getInstance(Activity activity) {
		return platform;
	}

	public void init(Activity activity, GnEType type, String appkey) {
		appKey = appkey;
		account = null;
	}

	public boolean isAccountLogin(Activity activity) {
		return account != null;
	}

	/** The sign-in screen: signs StandIn's account in, the player id being a token the servers know. */
	public void loginAccount(Activity activity, int requestCode, boolean reLogin, final IGnUiListener listener) {
		final String id = StandIn.id;
		account = id;
		final JSONObject result = new JSONObject();
		if (id != null) {
			String playerId = StandIn.issue();
			try {
				result.put("u", id).put("na", StandIn.name).put("pid", playerId).put("as", playerId).put("tn", "");
			} catch (JSONException e) {
				throw new IllegalStateException(e);
			}
		}
		StandIn.post(() -> {
			if (id == null) {
				listener.onError(new Exception("sign-in failed"));
			} else {
				listener.onComplete(result);
			}
		});
	}
}
