// Stand-in for PPTV's game SDK: the game currency its pay screen shows.
package com.pptv.vassdk.agent.utils;

public class CfgUtil {
	static String currencyName;
	static float currencyRate;

	public static void setCurrencyName(String name) {
		currencyName = name;
	}

	public static void setCurrencyRate(float rate) {
		currencyRate = rate;
	}
}
