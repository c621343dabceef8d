// Stand-in for the PopGame SDK: the order the game hands to pay.
package cn.gc.popgame.beans;

public class OrderInfo {
	public int count;
	public String cpprivateinfo;
	public String goodsID;
	public String goodsName;
	public int money;
	public String timeStamp;

	public void setCount(int count) {
		this.count = count;
	}

	public void setCpprivateinfo(String cpprivateinfo) {
		this.cpprivateinfo = cpprivateinfo;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}
}
