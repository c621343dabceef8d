// Stand-in for 49App's game SDK: init answers from the app id and key; sign-in and pay keep what they are handed.
package com.sjsdk.activity;

import android.app.Activity;
import android.content.Context;

import com.sjsdk.info.SjyxLoginInfo;
import com.sjsdk.info.SjyxPaymentInfo;
import com.sjsdk.init.InitData;

import standin.StandIn;

public class Sjyx {

	public static void initInterface(Context context, final int appId, final String appKey, String agent,
			boolean update, final InitData.InitListener listener) {
		StandIn.post(new Runnable() {
			public void run() {
				if (appId > 0 && appKey != null) {
					listener.Success("success");
				} else {
					listener.fail("bad app id or key");
				}
			}
		});
	}

	/** Opens the sign-in screen; the SDK answers the game through no listener. */
	public static void login(Activity activity, SjyxLoginInfo info) {
		StandIn.given.put("sj.login", info);
	}

	/** Opens the pay screen; the SDK answers the game through no listener. */
	public static void payment(Activity activity, SjyxPaymentInfo info) {
		StandIn.given.put("sj.pay", info);
	}
}
