// Stand-in for Baofeng's game SDK: the order the game hands to pay.
package com.baofeng.game.sdk.vo;

public class BFGamePayParamInfo {
	public String subject;
	public float cpBillMoney;
	public String extra;
	public String cpBillNo;
	public String notifyUrl;
	public int serverId;

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setCpBillMoney(float money) {
		cpBillMoney = money;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setCpBillNo(String no) {
		cpBillNo = no;
	}

	public void setNotifyUrl(String url) {
		notifyUrl = url;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
}
