// Stand-in for LvDou's game SDK: the game's ids handed to init.
package co.lvdou.sdk.share;

public class GameParamInfo {
	public int appId;
	public int gameId;

	public void setAppId(int appId) {
		this.appId = appId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}
}
