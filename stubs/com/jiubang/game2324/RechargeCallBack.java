// Stand-in for 2324's game SDK: the answer to Recharge, the order id or empty.
package com.jiubang.game2324;

public interface RechargeCallBack {
	void callback(String order);
}
