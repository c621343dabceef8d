// Stand-in for Youku's game SDK: the order handed to pay.
package com.youku.gamesdk.data;

public class YKPayBean extends Bean {
	public String amount;
	public String appOrderId;
	public String notifyUri;
	public String productId;
	public String productName;

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}
}
