// Stand-in for the nuclear channel SDK: its user types (index 2: trial user).
package com.nuclear.sdk.constant;

public class SdkConfig {
	public static final String[] USERTYPE = { "normal", "bound", "trial" };
}
