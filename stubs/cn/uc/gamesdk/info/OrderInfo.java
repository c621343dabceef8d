// Stand-in for UC's game SDK paid order.
package cn.uc.gamesdk.info;

public class OrderInfo {
	public final float orderAmount;

	public OrderInfo(float orderAmount) {
		this.orderAmount = orderAmount;
	}
}
