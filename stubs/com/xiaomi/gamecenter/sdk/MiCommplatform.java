// Stand-in for Xiaomi's game center SDK: sign-in, sign-out and pay answer from StandIn.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import standin.StandIn;

public class MiCommplatform {
	/** Whether the SDK's own entrance page can open here; a test sets it. */
	public static boolean entrance;
	private static MiCommplatform instance;
	private MiAccountInfo account;

	public static void Init(Context context, MiAppInfo appInfo) {
		instance = new MiCommplatform();
		entrance = false;
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	/** 0 and the account, or -102 (sign-in failed) when StandIn has no account. */
	public void miLogin(Activity activity, final OnLoginProcessListener listener) {
		account = StandIn.id == null ? null
				: new MiAccountInfo(Long.parseLong(StandIn.id), StandIn.issue(), StandIn.name);
		final MiAccountInfo answer = account;
		StandIn.post(new Runnable() {
			public void run() {
				listener.finishLoginProcess(answer != null ? 0 : -102, answer);
			}
		});
	}

	/** -104: signed out. */
	public void miLogout(final OnLoginProcessListener listener) {
		account = null;
		StandIn.post(new Runnable() {
			public void run() {
				listener.finishLoginProcess(-104, null);
			}
		});
	}

	/** 0 paid, -18004 cancelled (unpaid), -102 nobody signed in. */
	public void miUniPay(Activity activity, MiBuyInfo info, final OnPayProcessListener listener) {
		StandIn.given.put("xm.pay", info);
		final int code = account == null ? -102 : StandIn.paid ? 0 : -18004;
		StandIn.post(new Runnable() {
			public void run() {
				listener.finishPayProcess(code);
			}
		});
	}

	public boolean canOpenEntrancePage() {
		return entrance;
	}
}
