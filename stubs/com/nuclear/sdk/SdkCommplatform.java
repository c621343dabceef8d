// Stand-in for the nuclear channel SDK: sign-in and recharge answer from StandIn.
package com.nuclear.sdk;

import android.app.Activity;

import com.nuclear.sdk.bean.SdkAppInfo;
import com.nuclear.sdk.bean.SdkPayInfo;
import com.nuclear.sdk.bean.SdkUser;
import com.nuclear.sdk.exception.SdkError;
import com.nuclear.sdk.listener.OnInitCompleteListener;
import com.nuclear.sdk.listener.OnLoginCompleteListener;
import com.nuclear.sdk.listener.OnPayCommpleteListener;

import standin.StandIn;

public class SdkCommplatform {
	private static SdkCommplatform instance;
	private SdkUser user;

	public static SdkCommplatform getInstance() {
		if (instance == null) {
			instance = new SdkCommplatform();
		}
		return instance;
	}

	public void init(Activity activity, SdkAppInfo info, final OnInitCompleteListener listener) {
		user = null;
		final boolean ok = info.appId > 0 && info.appKey != null && info.appSecret != null;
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

	public void login(final OnLoginCompleteListener listener) {
		final SdkUser signedIn = StandIn.id == null ? null : new SdkUser(StandIn.id, StandIn.name);
		StandIn.post(new Runnable() {
			public void run() {
				user = signedIn;
				if (signedIn == null) {
					listener.onLoginError(new SdkError("login failed"));
				} else {
					listener.onLoginSuccess(signedIn);
				}
			}
		});
	}

	public boolean isLogined() {
		return user != null;
	}

	public SdkUser getLoginUser() {
		return user;
	}

	public void logout() {
		user = null;
	}

	public void enterRecharge(SdkPayInfo info, final OnPayCommpleteListener listener) {
		StandIn.given.put("mycard.pay", info);
		final boolean paid = user != null && StandIn.paid;
		StandIn.post(new Runnable() {
			public void run() {
				if (paid) {
					listener.onPaySuccess();
				} else {
					listener.onPayError();
				}
			}
		});
	}
}
