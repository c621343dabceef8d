// Stand-in for the maker's own channel SDK: the order the game hands to pay.
package com.zalrilin.sdk.active;

public class ZalrilinPayParams {
	public String orderId;
	public String desc;
	public float money;
	public String extraInfo;

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setMoney(float money) {
		this.money = money;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
}
