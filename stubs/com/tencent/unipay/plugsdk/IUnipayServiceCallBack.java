// Stand-in for Tencent Unipay's result callback.
package com.tencent.unipay.plugsdk;

import android.os.RemoteException;

public interface IUnipayServiceCallBack {
	void UnipayNeedLogin() throws RemoteException;

	void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState, int saveNum,
			String resultMsg, String extendInfo) throws RemoteException;

	/**
	 * Unlike an AIDL-generated Stub, which extends android.os.Binder and supplies asInterface,
	 * this one is a bare abstract class, so UnipayPlugAPI's callbacks reach it as direct Java
	 * calls rather than through a Binder.
	 */
	abstract class Stub implements IUnipayServiceCallBack {
	}
}
