/*
 * Holds a single mutable static string for the whole process.
 */
package com.zenvalio.pokemon;

public class ZalrilinConfig {
	/** WeChat's app id: empty until the manifest's WX_APP_ID sets it. */
	public static String WX_APP_ID = "";
}
