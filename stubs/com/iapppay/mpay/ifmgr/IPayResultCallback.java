// Stand-in for iapppay's pay SDK: the answer to a payment (1001 paid, 1002 failed, 1003 cancelled).
package com.iapppay.mpay.ifmgr;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
