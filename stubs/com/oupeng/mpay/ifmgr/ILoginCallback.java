// Stand-in for Oupeng's account SDK: the sign-in answer.
package com.oupeng.mpay.ifmgr;

public interface ILoginCallback {
	void onCallBack(int retCode, String openID, String token, String sign);
}
