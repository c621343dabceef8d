// Stand-in for 2324's game SDK: the answer to Init, 1 = ready.
package com.jiubang.game2324;

public interface InitCallBack {
	void callback(int result);
}
