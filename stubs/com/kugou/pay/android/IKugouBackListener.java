// Stand-in for KuGou's pay SDK: the user closed one of the SDK's pages.
package com.kugou.pay.android;

public interface IKugouBackListener {
	void onUserCenterBack();

	void onRegisterBack();

	void onRechargeBack();

	void onLoginBack();
}
