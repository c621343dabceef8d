// Stand-in for the 51 game center SDK's account listener: every sign-in result arrives here.
package com.fiveone.gamecenter.netconnect.listener;

import android.app.Activity;

import com.fiveone.gamecenter.netconnect.bean.UserInfo;

public interface AccountStatusListener {
	void onRegisterSuccess(UserInfo userInfo);

	void onRegisterAccountExists();

	void onLoginSuccess(UserInfo userInfo);

	void onLoginPwdError();

	boolean onLoginPageClose(Activity activity);

	void onFailed();
}
