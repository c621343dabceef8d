// Stand-in for Mumayi's payment center SDK: reads the account the SDK keeps on the device.
package com.mumayi.paymentcenter.business.factory;

import android.content.Context;

import com.mumayi.paymentcenter.dao.dao.IFindDataCallback;
import com.mumayi.paymentcenter.ui.PaymentCenterInstance;

import standin.StandIn;

public class UserDataFactory {

	public static UserDataFactory createDataControllerFactory(Context context) {
		return new UserDataFactory();
	}

	/** Answers the kept account's name, id and token, or three nulls when none is kept. */
	public void getUser(final IFindDataCallback callback) {
		final String[] user = PaymentCenterInstance.user;
		StandIn.post(() -> {
			if (user == null) {
				callback.onFindDataFinish(null, null, null);
			} else {
				callback.onFindDataFinish(user[0], user[1], user[2]);
			}
		});
	}
}
