// Stand-in for Kuwo's game SDK: the signed-in account and its sign.
package cn.kuwo.game.beans;

public class LoginInfo {
	private final String userid;
	private final String username;
	private final String timestamp;
	private final String sign;

	public LoginInfo(String userid, String username, String timestamp, String sign) {
		this.userid = userid;
		this.username = username;
		this.timestamp = timestamp;
		this.sign = sign;
	}

	public String getUserid() {
		return userid;
	}

	public String getUsername() {
		return username;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
