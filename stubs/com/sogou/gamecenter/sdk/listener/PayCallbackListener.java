// Stand-in for Sogou's game center SDK: the answer to pay.
package com.sogou.gamecenter.sdk.listener;

public interface PayCallbackListener {
	void paySuccess(String orderId, String appData);

	void payFail(int errorCode, String orderId, String appData);
}
