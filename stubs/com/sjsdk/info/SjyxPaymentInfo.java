// Stand-in for 49App's game SDK: the order the game hands to pay.
package com.sjsdk.info;

public class SjyxPaymentInfo {
	public int appId;
	public String appKey;
	public String agent;
	public String serverId;
	public String billNo;
	public String amount;
	public String oritation;
	public String subject;
	public String extraInfo;
	public String uid;
	public String isTest;
	public String gameMoney;
	public int multiple;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setBillNo(String billNo) {
		this.billNo = billNo;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setOritation(String oritation) {
		this.oritation = oritation;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setIsTest(String isTest) {
		this.isTest = isTest;
	}

	public void setGameMoney(String gameMoney) {
		this.gameMoney = gameMoney;
	}

	public void setMultiple(int multiple) {
		this.multiple = multiple;
	}
}
