// Stand-in for Oupeng's pay SDK: pay answers from StandIn's paid flag.
package com.oupeng.mpay.ifmgr;

import android.app.Activity;

import standin.StandIn;

public class SDKApi {
	public static void init(Activity activity, int mode, String appId) {
	}

	/** Paid: 1001, with the signed request as the sign value; otherwise 1003 (cancelled). */
	public static void startPay(Activity activity, final String paramUrl, final IPayResultCallback cb) {
		StandIn.given.put("op.pay", paramUrl);
		final boolean paid = StandIn.paid;
		StandIn.post(() -> {
			if (paid) {
				cb.onPayResult(1001, paramUrl, paramUrl);
			} else {
				cb.onPayResult(1003, null, null);
			}
		});
	}
}
