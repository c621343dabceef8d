// Stand-in for the maker's own channel SDK: sign-in, account screens and pay answer from StandIn.
package com.zalrilin.sdk.active;

import org.json.JSONObject;

import android.app.Activity;

import com.zalrilin.sdk.android.CallbackListener;
import com.zalrilin.sdk.android.ZalrilinError;
import com.zalrilin.sdk.android.entry.ZalrilinAppInfo;

import standin.StandIn;

public class ZalrilinCommplatform {
	private static ZalrilinCommplatform instance;
	private boolean isLogined;

	public static ZalrilinCommplatform getInstance() {
		if (instance == null) {
			instance = new ZalrilinCommplatform();
		}
		return instance;
	}

	public void Init(Activity activity, ZalrilinAppInfo info, final OnInitCompleteListener listener) {
		isLogined = false;
		final boolean ok = info.appId > 0 && info.appKey != null && info.appSecret != null && info.ctx != null;
		StandIn.post(new Runnable() {
			public void run() {
				if (ok) {
					listener.onComplete(0);
				} else {
					listener.onFailed(-1, "bad app id, key or secret");
				}
			}
		});
	}

	public boolean isLogined() {
		return isLogined;
	}

	public void zalrilinLogin(Activity activity, final CallbackListener listener) {
		final String id = StandIn.id;
		final String name = StandIn.name;
		StandIn.post(new Runnable() {
			public void run() {
				isLogined = id != null;
				if (id == null) {
					listener.onLoginError(new ZalrilinError("login failed"));
				} else {
					listener.onLoginSuccess("{\"username\":" + JSONObject.quote(name) + ",\"data\":{\"zalrilinId\":"
							+ JSONObject.quote(id) + "}}");
				}
			}
		});
	}

	public void zalrilinLogout(Activity activity) {
		isLogined = false;
	}

	public void EnterAccountManage(Activity activity, CallbackListener listener) {
		StandIn.given.put("zalrilin.screen", "accountManage");
	}

	public void zalrilinEnterAppUserCenter(Activity activity, CallbackListener listener) {
		StandIn.given.put("zalrilin.screen", "userCenter");
	}

	public void zalrilinEnterRecharge(Activity activity, ZalrilinPayParams params, final CallbackListener listener) {
		StandIn.given.put("zalrilin.pay", params);
		final boolean paid = isLogined && StandIn.paid;
		StandIn.post(new Runnable() {
			public void run() {
				if (paid) {
					listener.onPaymentSuccess();
				} else {
					listener.onPaymentError();
				}
			}
		});
	}
}
