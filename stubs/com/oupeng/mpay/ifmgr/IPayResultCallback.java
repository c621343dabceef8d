// Stand-in for Oupeng's pay SDK: the pay answer.
package com.oupeng.mpay.ifmgr;

public interface IPayResultCallback {
	void onPayResult(int resultCode, String signvalue, String resultInfo);
}
