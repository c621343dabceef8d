// Stand-in for Baofeng's game SDK: the game's settings for init.
package com.baofeng.game.sdk.vo;

import com.baofeng.game.sdk.type.BFOrientation;

public class BFGameParamInfo {
	public int cpId;
	public String cpKey;
	public int gameId;
	public int serverId;
	public int channelId;
	public BFOrientation orientation;

	public void setCpId(int cpId) {
		this.cpId = cpId;
	}

	public void setCpKey(String cpKey) {
		this.cpKey = cpKey;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public void setServerId(int serverId) {
		this.serverId = serverId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public void setScreenOrientation(BFOrientation orientation) {
		this.orientation = orientation;
	}
}
