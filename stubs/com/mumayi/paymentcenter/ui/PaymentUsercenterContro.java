// Stand-in for Mumayi's payment center SDK: its sign-in, pay and user-centre screens.
package com.mumayi.paymentcenter.ui;

import android.content.Context;
import android.os.Bundle;

import standin.StandIn;

public class PaymentUsercenterContro {
	private final PaymentCenterInstance sdk;

	PaymentUsercenterContro(PaymentCenterInstance sdk) {
		this.sdk = sdk;
	}

	/** Signs StandIn's account in and keeps it, or answers an empty uid and name. */
	public void go2Login() {
		final Bundle bundle = new Bundle();
		String id = StandIn.id;
		String token = id == null ? "" : StandIn.issue();
		bundle.putString("uid", id == null ? "" : id);
		bundle.putString("uname", id == null ? "" : StandIn.name);
		bundle.putString("token", token);
		bundle.putString("session", id == null ? "" : StandIn.issue());
		PaymentCenterInstance.user = id == null ? null : new String[] { StandIn.name, id, token };
		StandIn.post(() -> sdk.loginListener.onLoginFinish(bundle));
	}

	public void pay(Context context, String productName, String price, String cpprivateInfo) {
		StandIn.given.put("mmy.pay", productName + "|" + price + "|" + cpprivateInfo);
		final boolean paid = StandIn.paid && PaymentCenterInstance.user != null;
		StandIn.post(() -> sdk.tradeListener.onTradeFinish("pay", paid ? 1 : 0, null));
	}

	/** Refreshes the kept account after a trade; this stand-in's account has nothing to refresh. */
	public void checkUserState(Context context) {
	}

	/** The user centre opens on the kept account. */
	public void go2Ucenter() {
		StandIn.given.put("mmy.ucenter", PaymentCenterInstance.user);
	}
}
