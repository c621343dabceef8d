// Stand-in for Mumayi's payment center SDK: signs the kept account out.
package com.mumayi.paymentcenter.business.factory;

import android.content.Context;

import com.mumayi.paymentcenter.ui.PaymentCenterInstance;

public class AccountFactory {

	public static AccountFactory createFactory(Context context) {
		return new AccountFactory();
	}

	public void loginOut(String username) {
		String[] user = PaymentCenterInstance.user;
		if (user != null && user[0].equals(username)) {
			PaymentCenterInstance.user = null;
		}
	}
}
