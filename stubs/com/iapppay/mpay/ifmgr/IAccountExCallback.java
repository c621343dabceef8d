// Stand-in for iapppay's pay SDK: the answer to its sign-in screen (0 signed in).
package com.iapppay.mpay.ifmgr;

public interface IAccountExCallback {
	void onCallBack(int code, String name, long uID);
}
