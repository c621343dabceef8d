// Stand-in for 2324's game SDK: sign-in answers with StandIn's account, recharge with an order only
// when StandIn says paid.
package com.jiubang.game2324;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public class Game2324Manager {
	private static final Game2324Manager instance = new Game2324Manager();
	private String uid;
	private int orders;

	public static Game2324Manager getInstance() {
		return instance;
	}

	public void Init(Context context, int appId, int cpId, final InitCallBack callBack) {
		uid = null;
		orders = 0;
		final int code = appId > 0 ? 1 : 0;
		StandIn.post(new Runnable() {
			public void run() {
				callBack.callback(code);
			}
		});
	}

	public void Login(Activity activity, final LoginCallBack callBack) {
		uid = StandIn.id;
		final String id = uid;
		final String session = id == null ? null : StandIn.issue();
		StandIn.post(new Runnable() {
			public void run() {
				callBack.callback(id != null ? 1 : 0, id, session);
			}
		});
	}

	public void ClearUserInfo() {
		uid = null;
	}

	public void Recharge(Activity activity, float price, int type, String appKey, final RechargeCallBack callBack,
			String extra) {
		StandIn.given.put("2324.pay", price + ":" + type + ":" + appKey + ":" + extra);
		final String order = uid != null && StandIn.paid ? "2324-" + (++orders) : "";
		StandIn.post(new Runnable() {
			public void run() {
				callBack.callback(order);
			}
		});
	}

	/** Whether the pay wallet is installed; none is here. */
	public boolean HasAlipay(Context context) {
		return false;
	}

	/** Unpacks the wallet the SDK carries; this one carries none. */
	public boolean InstallAlipay(Context context) {
		return false;
	}
}
