// Stand-in for Baidu's game SDK: sign-in and pay answer from StandIn's account and paid flag.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import standin.StandIn;

public class BDGameSDK {
	/** The listeners the game set, for the tests to call as the SDK's own screens would. */
	public static IResponse<Void> switchAccountListener;
	public static IResponse<Void> sessionInvalidListener;
	private static String uid;

	public static void init(Activity activity, BDGameSDKSetting setting, final IResponse<Void> response) {
		final int code = setting.appID > 0 && setting.appKey != null ? 0 : -10;
		StandIn.post(new Runnable() {
			public void run() {
				response.onResponse(code, code == 0 ? "init ok" : "bad app id or key", null);
			}
		});
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		switchAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}

	public static void login(final IResponse<Void> response) {
		uid = StandIn.id;
		StandIn.post(new Runnable() {
			public void run() {
				response.onResponse(uid != null ? 0 : -21, uid != null ? "login ok" : "login failed", null);
			}
		});
	}

	public static String getLoginUid() {
		return uid;
	}

	public static void logout() {
		uid = null;
	}

	public static void pay(final PayOrderInfo info, String hint, final IResponse<PayOrderInfo> response) {
		StandIn.given.put("bd.pay", info);
		final boolean paid = uid != null && StandIn.paid;
		StandIn.post(new Runnable() {
			public void run() {
				response.onResponse(paid ? 0 : -31, paid ? "paid" : "unpaid", info);
			}
		});
	}

	public static void destroy() {
		uid = null;
		switchAccountListener = null;
		sessionInvalidListener = null;
	}
}
