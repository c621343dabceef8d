// Stand-in for Baofeng's game SDK: the answer to pay (1 = paid).
package com.baofeng.game.sdk.listener;

public interface BFPayCallbackListener<T> {
	void callback(int resultCode, T msg, int arg2);
}
