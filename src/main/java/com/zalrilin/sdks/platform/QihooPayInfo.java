/*
 * A mutable holder of the 360 payment strings, with one getter and setter per field and no
 * validation or defaults, so any value not set stays null.
 */
package com.zalrilin.sdks.platform;

/** The values of a 360 payment, as Platform360 fills them for the pay screen. */
public class QihooPayInfo {
	private String qihooUserId;
	/**
	 * The pay test reads the payment back as extras named qihoo_user_id through app_order_id. For
	 * an order price of 6.5 it expects amount "650".
	 */
	private String moneyAmount;
	/**
	 * Kept as a string like every field; the pay test expects the rate extra "10".
	 */
	private String exchangeRate;
	private String productName;
	private String productId;
	private String notifyUri;
	private String appName;
	private String appUserName;
	private String appUserId;
	/**
	 * Free-form slots; the pay test expects the order description and the product name in
	 * app_ext_1 and app_ext_2.
	 */
	private String appExt1;
	private String appExt2;
	/**
	 * The game's own order serial, "ord1" in the pay test.
	 */
	private String appOrderId;

	public String getQihooUserId() {
		return qihooUserId;
	}

	public void setQihooUserId(String qihooUserId) {
		this.qihooUserId = qihooUserId;
	}

	public String getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(String moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public String getExchangeRate() {
		return exchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		this.exchangeRate = exchangeRate;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getNotifyUri() {
		return notifyUri;
	}

	public void setNotifyUri(String notifyUri) {
		this.notifyUri = notifyUri;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppUserName() {
		return appUserName;
	}

	public void setAppUserName(String appUserName) {
		this.appUserName = appUserName;
	}

	public String getAppUserId() {
		return appUserId;
	}

	public void setAppUserId(String appUserId) {
		this.appUserId = appUserId;
	}

	public String getAppExt1() {
		return appExt1;
	}

	public void setAppExt1(String appExt1) {
		this.appExt1 = appExt1;
	}

	public String getAppExt2() {
		return appExt2;
	}

	public void setAppExt2(String appExt2) {
		this.appExt2 = appExt2;
	}

	public String getAppOrderId() {
		return appOrderId;
	}

	public void setAppOrderId(String appOrderId) {
		this.appOrderId = appOrderId;
	}
}
