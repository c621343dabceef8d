// Stand-in for the 51 game center SDK's settings: the keys the game hands it.
package com.fiveone.gamecenter.sdk;

public class Config {
	public static String GAME_CENTER_APP_KEY;
	public static String GAME_CENTER_PRIVATE_KEY;
}
