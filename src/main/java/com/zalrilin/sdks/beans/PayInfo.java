/*
 * The order the game hands to an adapter's callPayRecharge, as plain public fields with no checks.
 */
package com.zalrilin.sdks.beans;

public class PayInfo {
	public String order_serial;
	public String product_id;
	public String product_name;
	public String description;
	public float price;
	public float orignal_price;
	public int count;
	public int result;
}
