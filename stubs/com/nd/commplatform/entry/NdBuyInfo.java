// Stand-in for the 91 platform SDK: the order the game hands to pay.
package com.nd.commplatform.entry;

public class NdBuyInfo {
	public String serial;
	public String productId;
	public String productName;
	public double productPrice;
	public double productOrginalPrice;
	public int count;
	public String payDescription;

	public void setSerial(String serial) {
		this.serial = serial;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(double price) {
		productPrice = price;
	}

	public void setProductOrginalPrice(double price) {
		productOrginalPrice = price;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setPayDescription(String description) {
		payDescription = description;
	}
}
