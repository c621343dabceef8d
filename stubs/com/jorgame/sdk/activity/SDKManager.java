// Stand-in for Zhuoran's game SDK: its sign-in and pay views answer with StandIn's account and paid flag.
package com.jorgame.sdk.activity;

import android.content.Context;
import android.os.Handler;

import com.jorgame.sdk.callback.LoginCallbackInfo;
import com.jorgame.sdk.callback.PaymentCallbackInfo;

import standin.StandIn;

public class SDKManager {
	private static SDKManager instance;
	private static String loginName;

	public static SDKManager getInstance(Context context) {
		if (instance == null) {
			instance = new SDKManager();
		}
		return instance;
	}

	public void setConfigInfo(boolean showFloat, boolean autoLogin, boolean landscape) {
	}

	public static boolean isLogined() {
		return loginName != null;
	}

	public static String getLoginName() {
		return loginName;
	}

	/** Answers with a message to the handler; a null StandIn.id fails the sign-in. */
	public void showLoginView(final Handler handler, final int what) {
		final String name = StandIn.id == null ? null : StandIn.name;
		StandIn.post(new Runnable() {
			public void run() {
				loginName = name;
				LoginCallbackInfo info = new LoginCallbackInfo();
				info.statusCode = name != null ? 0 : -1;
				handler.sendMessage(handler.obtainMessage(what, info));
			}
		});
	}

	public void showPaymentView(final Handler handler, final int what, String description, String extraInfo,
			String amount) {
		StandIn.given.put("zr.pay", new String[] { description, extraInfo, amount });
		final PaymentCallbackInfo info = new PaymentCallbackInfo();
		info.statusCode = loginName != null && StandIn.paid ? 0 : -1;
		StandIn.post(new Runnable() {
			public void run() {
				handler.sendMessage(handler.obtainMessage(what, info));
			}
		});
	}

	/** Signs out and lets the SDK go; getInstance makes a new one. */
	public void recycle() {
		loginName = null;
		instance = null;
	}
}
