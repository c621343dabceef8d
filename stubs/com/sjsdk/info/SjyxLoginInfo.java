// Stand-in for 49App's game SDK: what the game hands to sign-in.
package com.sjsdk.info;

public class SjyxLoginInfo {
	public int appid;
	public String appkey;
	public String agent;
	public String server_id;
	public String oritation;

	public void setAppid(int appid) {
		this.appid = appid;
	}

	public void setAppkey(String appkey) {
		this.appkey = appkey;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public void setOritation(String oritation) {
		this.oritation = oritation;
	}
}
