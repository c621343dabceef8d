// Stand-in for Mumayi's payment center SDK: the SDK, its listeners and the account it keeps.
package com.mumayi.paymentcenter.ui;

import android.content.Context;

import com.mumayi.paymentcenter.business.dao.onLoginListener;
import com.mumayi.paymentcenter.business.dao.onTradeListener;

public class PaymentCenterInstance {
	/** The account kept on the device since its sign-in (name, id, token), or null. */
	public static volatile String[] user;
	private static PaymentCenterInstance instance;
	onTradeListener tradeListener;
	onLoginListener loginListener;
	private final PaymentUsercenterContro usercenter = new PaymentUsercenterContro(this);
	private final PaymentPayContro payApi = new PaymentPayContro();

	public static PaymentCenterInstance getInstance(Context context) {
		if (instance == null) {
			instance = new PaymentCenterInstance();
		}
		return instance;
	}

	public void initial(String appkey, String gameName) {
	}

	public void setSkin(int skin) {
	}

	public void setTestMode(boolean test) {
	}

	public void setTradeListener(onTradeListener listener) {
		tradeListener = listener;
	}

	public void setListeners(onLoginListener listener) {
		loginListener = listener;
	}

	public PaymentPayContro getPayApi() {
		return payApi;
	}

	public PaymentUsercenterContro getUsercenterApi() {
		return usercenter;
	}
}
