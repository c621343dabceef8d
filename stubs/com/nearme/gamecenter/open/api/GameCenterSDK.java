// Stand-in for Oppo's game center SDK: sign-in, user info, coin payment and the floating sprite.
package com.nearme.gamecenter.open.api;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import android.app.Activity;

import standin.StandIn;

public class GameCenterSDK {
	private static final GameCenterSDK instance = new GameCenterSDK();
	private static GameCenterSettings settings;
	/** The callback of the sprite on show, for {@link #spriteSwitch()}; null while dismissed. */
	private static ApiCallback sprite;
	private String token;

	public static void init(GameCenterSettings gameCenterSettings, Activity activity) {
		settings = gameCenterSettings;
		sprite = null;
		instance.token = null;
	}

	public static GameCenterSDK getInstance() {
		return instance;
	}

	public static void setmCurrentContext(Activity activity) {
		StandIn.given.put("oppo.context", activity);
	}

	/** What the sprite does when the player switches account on it; the tests call it. */
	public static void spriteSwitch() {
		instance.signIn(sprite);
	}

	private void signIn(final ApiCallback callback) {
		final boolean ok = settings != null && settings.appKey != null && StandIn.id != null;
		final String issued = ok ? StandIn.issue() : null;
		token = issued;
		StandIn.post(new Runnable() {
			public void run() {
				if (ok) {
					callback.onSuccess(issued, 1001);
				} else {
					callback.onFailure("login failed", 1004);
				}
			}
		});
	}

	public void doLogin(ApiCallback callback, Activity activity) {
		signIn(callback);
	}

	public void doGetUserInfo(final ApiCallback callback, Activity activity) {
		final String[] account = StandIn.account(token);
		StandIn.post(new Runnable() {
			public void run() {
				if (account == null) {
					callback.onFailure("token invalid", 1004);
					return;
				}
				Map<String, String> user = new HashMap<String, String>();
				user.put("id", account[0]);
				user.put("nickname", account[1]);
				callback.onSuccess(new JSONObject(user).toString(), 1001);
			}
		});
	}

	public void doFixedKebiPayment(final ApiCallback callback, FixedPayInfo info, Activity activity) {
		StandIn.given.put("oppo.pay", info);
		final boolean paid = token != null && StandIn.paid;
		StandIn.post(new Runnable() {
			public void run() {
				if (paid) {
					callback.onSuccess("paid", 1001);
				} else {
					callback.onFailure("unpaid", 1004);
				}
			}
		});
	}

	public void doShowSprite(ApiCallback callback, Activity activity) {
		sprite = callback;
	}

	public void doDismissSprite(Activity activity) {
		sprite = null;
	}

	public void doShowForum(Activity activity) {
		StandIn.given.put("oppo.forum", activity);
	}
}
