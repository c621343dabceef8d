// Stand-in for Youku's game SDK: sign-in, float, pay and quit answer from StandIn.
package com.youku.gamesdk.act;

import android.app.Activity;
import android.content.Context;

import com.youku.gamesdk.data.Bean;
import com.youku.gamesdk.data.YKGameUser;
import com.youku.gamesdk.data.YKPayBean;

import standin.StandIn;

public class YKPlatform {
	/** The float's switch-account answer the game set, for the tests to press as the float would. */
	public static YKCallBack floatCallBack;
	private static YKGameUser user;

	public static void autoLogin(final YKCallBack cb, Context context) {
		final YKGameUser signedIn = user = StandIn.id == null ? null : new YKGameUser(StandIn.issue(), StandIn.name);
		StandIn.post(() -> {
			if (signedIn == null) {
				cb.onFailed("login failed");
			} else {
				cb.onSuccess(signedIn);
			}
		});
	}

	public static void setYKFloat(Activity activity, YKCallBack cb) {
		StandIn.given.put("yk.float", activity);
		floatCallBack = cb;
	}

	public static void logout(Context context) {
		user = null;
	}

	public static void doPay(Activity activity, final YKPayBean bean, final YKCallBack cb) {
		StandIn.given.put("yk.pay", bean);
		final boolean paid = user != null && StandIn.paid;
		StandIn.post(() -> {
			if (paid) {
				cb.onSuccess(bean);
			} else {
				cb.onFailed("unpaid");
			}
		});
	}

	/** The quit dialog: success quits, failure stays in the game. */
	public static void quit(Context context, final YKCallBack cb) {
		final boolean quit = StandIn.quit;
		StandIn.post(() -> {
			if (quit) {
				cb.onSuccess(new Bean());
			} else {
				cb.onFailed("stay");
			}
		});
	}
}
