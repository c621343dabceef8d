// Stand-in for Downjoy's game SDK: whether a member is signed in.
package com.downjoy.util;

import android.content.Context;

import com.downjoy.Downjoy;

public class Util {
	public static boolean isLogined(Context context) {
		return Downjoy.token != null;
	}
}
