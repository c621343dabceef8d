// Stand-in for Qitian's (44755) SDK: sign-in hands out StandIn's session, pay answers StandIn.paid.
package com.ledi.util;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public class Operate {
	private static CallbackListener callback;
	private static LoadPayCallBackLinstener payCallback;

	/** Keeps the listeners; the SDK's own screens would run in the named activity. */
	public static void init(Context context, String appId, String packageName, String activityName,
			final CallbackListener listener, LoadPayCallBackLinstener payListener) {
		callback = listener;
		payCallback = payListener;
		StandIn.given.put("qt.activity", activityName);
		final boolean ok = appId != null && !appId.isEmpty();
		StandIn.post(() -> listener.init(ok));
	}

	/** The sign-in screen: hands out a session for StandIn's account, or is backed out of. */
	public static void startMain(Activity activity) {
		final CallbackListener listener = callback;
		final String id = StandIn.id;
		final String session = id == null ? null : StandIn.issue();
		StandIn.post(() -> {
			if (id == null) {
				listener.loginBackKey(true);
			} else {
				listener.loginReback(session, id);
			}
		});
	}

	public static void payMoney(Activity activity, int amount, int price, String attach) {
		StandIn.given.put("qt.pay", amount + "|" + price + "|" + attach);
		final LoadPayCallBackLinstener listener = payCallback;
		final boolean paid = StandIn.paid;
		StandIn.post(() -> listener.isPayBack(paid));
	}

	public static void showFloatView(Context context, int x, int y, boolean right) {
		StandIn.given.put("qt.float", true);
	}

	public static void destoryFloatView(Context context) {
		StandIn.given.put("qt.float", false);
	}
}
