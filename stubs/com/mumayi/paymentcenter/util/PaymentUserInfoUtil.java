// Stand-in for Mumayi's payment center SDK: the kept account's name.
package com.mumayi.paymentcenter.util;

import android.content.Context;

import com.mumayi.paymentcenter.ui.PaymentCenterInstance;

public class PaymentUserInfoUtil {

	public static PaymentUserInfoUtil getInstance(Context context) {
		return new PaymentUserInfoUtil();
	}

	public String getUserName() {
		String[] user = PaymentCenterInstance.user;
		return user == null ? null : user[0];
	}
}
