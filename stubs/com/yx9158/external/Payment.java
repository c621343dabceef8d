// Stand-in for YLYX's game SDK: hands out the address of the store's pay page for an order.
package com.yx9158.external;

import android.content.Context;
import android.net.Uri;

public class Payment {
	private static final Payment instance = new Payment();

	public static Payment getInstance() {
		return instance;
	}

	public String toRecharge(String userName, String zoneId, String roleName, String orderId, String amount,
			String ext, Context context) {
		return Uri.parse("http://localhost/ylyx/pay").buildUpon().appendQueryParameter("user", userName)
				.appendQueryParameter("zone", zoneId).appendQueryParameter("role", roleName)
				.appendQueryParameter("order", orderId).appendQueryParameter("amount", amount)
				.appendQueryParameter("ext", ext).build().toString();
	}
}
