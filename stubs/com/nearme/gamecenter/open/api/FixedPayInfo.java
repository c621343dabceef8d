// Stand-in for Oppo's game center SDK: the order the game hands to the coin payment.
package com.nearme.gamecenter.open.api;

public class FixedPayInfo {
	public final String orderId;
	public final String attach;
	public final int amount;
	public String productDesc;
	public String productName;
	public String callbackUrl;
	public int goodsCount;

	public FixedPayInfo(String orderId, String attach, int amount) {
		this.orderId = orderId;
		this.attach = attach;
		this.amount = amount;
	}

	public void setProductDesc(String desc) {
		productDesc = desc;
	}

	public void setProductName(String name) {
		productName = name;
	}

	public void setCallbackUrl(String url) {
		callbackUrl = url;
	}

	public void setGoodsCount(int count) {
		goodsCount = count;
	}
}
