// Stand-in for LvDou's game SDK: the order handed to pay.
package co.lvdou.sdk.share;

public class PaymentInfo {
	public float amount;
	public String notifyUrl;
	public String coopOrderId;
	public int serverId;

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setCoopOrderId(String coopOrderId) {
		this.coopOrderId = coopOrderId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}
}
