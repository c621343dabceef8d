// Stand-in for Downjoy's game SDK: sign-in, sign-out and pay answer from StandIn.
package com.downjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import standin.StandIn;

public class Downjoy {
	private static Downjoy instance;
	/** The signed-in member's token, or null. */
	public static String token;
	private static int orders;
	/** A general error the next payment dialog answers with; a test sets it, the dialog clears it. */
	public static Error error;

	/** A new session for the app's ids: nobody is signed in. */
	public static Downjoy getInstance(Context context, String merchantId, String appId, String serverSeqNum,
			String appKey) {
		instance = new Downjoy();
		token = null;
		error = null;
		return instance;
	}

	public void showDownjoyIconAfterLogined(boolean show) {
	}

	/** Signs in StandIn's account, or answers error 101 when it has none. */
	public void openLoginDialog(Activity activity, final CallbackListener listener) {
		final String id = StandIn.id;
		token = id == null ? null : StandIn.issue();
		final Bundle extras = new Bundle();
		extras.putString("dj_mid", id);
		extras.putString("dj_username", StandIn.name);
		extras.putString("dj_nickname", StandIn.name);
		extras.putString("dj_token", token);
		StandIn.post(new Runnable() {
			public void run() {
				if (id != null) {
					listener.onLoginSuccess(extras);
				} else {
					listener.onLoginError(new DownjoyError(101, "login failed"));
				}
			}
		});
	}

	public void logout(Context context, final CallbackListener listener) {
		token = null;
		StandIn.post(new Runnable() {
			public void run() {
				listener.onLogoutSuccess();
			}
		});
	}

	/** Pays only when StandIn says paid; otherwise error 102 (cancelled), or the general error set. */
	public void openPaymentDialog(Activity activity, float money, String productName, String extInfo,
			final CallbackListener listener) {
		StandIn.given.put("dl.pay", productName + "|" + money + "|" + extInfo);
		final String orderNo = "dj" + (++orders);
		final boolean paid = token != null && StandIn.paid;
		final Error failed = error;
		error = null;
		StandIn.post(new Runnable() {
			public void run() {
				if (failed != null) {
					listener.onError(failed);
				} else if (paid) {
					listener.onPaymentSuccess(orderNo);
				} else {
					listener.onPaymentError(new DownjoyError(102, "cancelled"), orderNo);
				}
			}
		});
	}

	/** The member center: the account's own pages; it answers nothing. */
	public void openMemberCenterDialog(Activity activity, CallbackListener listener) {
		StandIn.given.put("dl.center", token);
	}

	public void resume(Activity activity) {
		StandIn.given.put("dl.life", "resume");
	}

	public void pause() {
		StandIn.given.put("dl.life", "pause");
	}

	public void destroy() {
		token = null;
	}
}
