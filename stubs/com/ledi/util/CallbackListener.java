// Stand-in for Qitian's (44755) SDK: the answers to init and sign-in.
package com.ledi.util;

public interface CallbackListener {
	void loginReback(String session_id, String uid);

	void loginBackKey(boolean isback);

	boolean init(boolean isInit);
}
