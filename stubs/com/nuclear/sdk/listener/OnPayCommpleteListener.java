// Stand-in for the nuclear channel SDK: the answer to recharge.
package com.nuclear.sdk.listener;

public interface OnPayCommpleteListener {
	void onPaySuccess();

	void onPayError();
}
