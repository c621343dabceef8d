// Stand-in for Sogou's game center SDK: the answer to init.
package com.sogou.gamecenter.sdk.listener;

public interface InitCallbackListener {
	void initSuccess();

	void initFail(int errorCode, String error);
}
