// Stand-in for JinShan's game SDK: the one callback that hears sign-in, pay, quit and logout.
package com.ijinshan.ksmglogin.inteface;

public interface IKSGameSdkCallback {
	void onLoginResult(boolean isSuccess, String uid, String guid, String mutk);

	void onPayResult(boolean isSuccess);

	void onQuitGame();

	void onLogout();
}
