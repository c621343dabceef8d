// Stand-in for Gfan's SDK: an order to pay.
package com.mappn.sdk.pay.model;

public class Order {
	public final String name;
	public final String desc;
	public final int amount;
	public final String outTradeNo;

	public Order(String name, String desc, int amount, String outTradeNo) {
		this.name = name;
		this.desc = desc;
		this.amount = amount;
		this.outTradeNo = outTradeNo;
	}

	public String getOrderID() {
		return "gfan-" + outTradeNo;
	}
}
