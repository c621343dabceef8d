// Stand-in for the nuclear channel SDK: the order the game hands to recharge.
package com.nuclear.sdk.bean;

public class SdkPayInfo {
	public String orderId;
	public String desc;
	public float money;
	public String extraInfo;
	public String gameId;
	public String platformId;
	public String puid;
	public String serverId;
	public String productId;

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

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setPlatformId(String platformId) {
		this.platformId = platformId;
	}

	public void setPuid(String puid) {
		this.puid = puid;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}
}
