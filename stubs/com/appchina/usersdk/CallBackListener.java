// Stand-in for AppChina's user SDK: the answer to its login screen.
package com.appchina.usersdk;

import android.app.Activity;

import com.appchina.model.ErrorMsg;
import com.appchina.model.LoginErrorMsg;

public interface CallBackListener {
	void onLoginSuccess(Activity activity, Account account);

	void onError(Activity activity, ErrorMsg errorMsg);

	void onLoginError(Activity activity, LoginErrorMsg loginErrorMsg);
}
