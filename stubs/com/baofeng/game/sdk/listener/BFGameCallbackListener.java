// Stand-in for Baofeng's game SDK: the answer to init and sign-in (1 = ok).
package com.baofeng.game.sdk.listener;

public interface BFGameCallbackListener<T> {
	void callback(int resultCode, T msg);
}
