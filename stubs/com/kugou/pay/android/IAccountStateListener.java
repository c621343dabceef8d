// Stand-in for KuGou's pay SDK: the answer to sign-in and account switch.
package com.kugou.pay.android;

public interface IAccountStateListener {
	void onAccountChanged(UserAccount account);

	void onLoginSuccess(UserAccount account);

	void onLoginFaile(UserAccount account, String message);
}
