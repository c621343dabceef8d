// Stand-in for PPS's game SDK: login from StandIn's account, pay unpaid unless StandIn.paid.
package com.pps.sdk.platform;

import android.app.Activity;

import com.pps.sdk.listener.PPSPlatformListener;
import com.pps.sdk.services.PPSUser;

import standin.StandIn;

/**
 * Login and pay answer from StandIn's fields and are posted back through StandIn.post, where the
 * real SDK shows its own screens and asks its servers.
 */
public class PPSPlatform {
	private static final PPSPlatform instance = new PPSPlatform();
	private PPSUser user;

	public static PPSPlatform getInstance() {
		return instance;
	}

	public static void setDebug(boolean debug) {
	}

	public static void initPPSPlatform(Activity activity, String appId) {
		instance.user = null;
		StandIn.given.put("pps.init", appId);
	}

	public static void startGame(Activity activity) {
	}

	public static void createRole(Activity activity, String serverKey) {
		StandIn.given.put("pps.createRole", serverKey);
	}

	public static void enterGame(Activity activity, String serverKey) {
		StandIn.given.put("pps.enterGame", serverKey);
	}

	public boolean isLogin() {
		return user != null;
	}

	public void ppsLogin(Activity activity, final PPSPlatformListener listener) {
		user = null;
		if (StandIn.id != null) {
			user = new PPSUser();
			user.uid = StandIn.id;
			user.name = StandIn.name;
			user.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
			user.sign = StandIn.issue();
		}
		final PPSUser answer = user;
		StandIn.post(new Runnable() {
			public void run() {
				listener.loginResult(answer != null ? 1 : 0, answer);
				listener.leavePlatform();
			}
		});
	}

	public void ppsLogout(PPSPlatformListener listener) {
		user = null;
	}

	public void ppsPayment(Activity activity, int price, String playerId, String serverKey, String ext,
			final PPSPlatformListener listener) {
		StandIn.given.put("pps.pay", price + "|" + playerId + "|" + serverKey + "|" + ext);
		final boolean paid = user != null && StandIn.paid;
		StandIn.post(new Runnable() {
			public void run() {
				listener.paymentResult(paid ? 1 : 0);
			}
		});
	}
}
