// Stand-in for Gfan's SDK: pay answers unpaid unless StandIn.paid, for the signed-in account.
package com.mappn.sdk.pay;

import android.app.Activity;

import com.mappn.sdk.pay.model.Order;
import com.mappn.sdk.uc.GfanUCenter;
import com.mappn.sdk.uc.User;

import standin.StandIn;

public class GfanPay {
	private static final GfanPay instance = new GfanPay();

	public static GfanPay getInstance(Activity activity) {
		return instance;
	}

	public static void submitLogin(Activity activity) {
		StandIn.given.put("gfan.submitLogin", GfanUCenter.user);
	}

	public void init() {
	}

	/** Every paid order here is delivered at once, so none is left to confirm. */
	public void confirmPay(final GfanConfirmOrderCallback callback) {
		StandIn.post(new Runnable() {
			public void run() {
				callback.onNotExist();
			}
		});
	}

	public void pay(final Order order, final GfanPayCallback callback) {
		StandIn.given.put("gfan.pay", order);
		final User user = GfanUCenter.user;
		final boolean paid = user != null && StandIn.paid;
		StandIn.post(new Runnable() {
			public void run() {
				if (paid) {
					callback.onSuccess(user, order);
				} else {
					callback.onError(user);
				}
			}
		});
	}
}
