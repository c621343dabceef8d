// Stand-in for Baofeng's game SDK: sign-in hands out StandIn's ticket, pay answers StandIn.paid.
package com.baofeng.game.sdk;

import android.app.Activity;

import com.baofeng.game.sdk.exception.BFCallbackListenerNullException;
import com.baofeng.game.sdk.listener.BFGameCallbackListener;
import com.baofeng.game.sdk.listener.BFPayCallbackListener;
import com.baofeng.game.sdk.vo.BFGameParamInfo;
import com.baofeng.game.sdk.vo.BFGamePayParamInfo;

import standin.StandIn;

public class BFGameSDK {
	private static final BFGameSDK sdk = new BFGameSDK();
	private String ticket;

	public static BFGameSDK defaultSDK() {
		return sdk;
	}

	public void initSDK(Activity activity, BFGameParamInfo param, final BFGameCallbackListener<String> listener)
			throws BFCallbackListenerNullException {
		check(listener);
		ticket = null;
		final boolean ok = param.cpId > 0 && param.cpKey != null;
		StandIn.post(() -> listener.callback(ok ? 1 : 0, ok ? "init ok" : "no cp id or key"));
	}

	/** Signs StandIn's account in and hands out its ticket; a null id is a failed sign-in (-1). */
	public void login(Activity activity, final BFGameCallbackListener<String> listener)
			throws BFCallbackListenerNullException {
		check(listener);
		final String id = StandIn.id;
		ticket = id == null ? null : StandIn.issue();
		StandIn.post(() -> listener.callback(id == null ? -1 : 1, id));
	}

	public String getTicket() {
		return ticket;
	}

	public void pay(Activity activity, final BFPayCallbackListener<String> listener, BFGamePayParamInfo param)
			throws BFCallbackListenerNullException {
		check(listener);
		StandIn.given.put("bf.pay", param);
		final boolean paid = StandIn.paid && ticket != null;
		StandIn.post(() -> listener.callback(paid ? 1 : -1, paid ? "paid" : "cancelled", 0));
	}

	private static void check(Object listener) throws BFCallbackListenerNullException {
		if (listener == null) {
			throw new BFCallbackListenerNullException("listener is null");
		}
	}
}
