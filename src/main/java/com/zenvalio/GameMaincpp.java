/*
 * Holds one static string, set from the manifest by PlatformSDKApplication at startup.
 */
package com.zenvalio;

/** The game's native side: which channel it was built for. */
public class GameMaincpp {
	public static String enPlatform;
}
