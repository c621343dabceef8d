// Stand-in for Gfan's SDK: the answer to its check for a paid order not yet delivered.
package com.mappn.sdk.pay;

import com.mappn.sdk.pay.model.Order;

public interface GfanConfirmOrderCallback {
	void onNotExist();

	void onExist(Order order);
}
