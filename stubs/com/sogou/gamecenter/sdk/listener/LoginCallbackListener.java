// Stand-in for Sogou's game center SDK: the answer to sign-in.
package com.sogou.gamecenter.sdk.listener;

import com.sogou.gamecenter.sdk.bean.UserInfo;

public interface LoginCallbackListener {
	void loginSuccess(int loginType, UserInfo userInfo);

	void loginFail(int errorCode, String errorMsg);
}
