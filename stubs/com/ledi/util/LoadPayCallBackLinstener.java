// Stand-in for Qitian's (44755) SDK: the pay screen's answer.
package com.ledi.util;

public interface LoadPayCallBackLinstener {
	void isloadBack(boolean v);

	void isPayBack(boolean v);
}
