// Stand-in for Gfan's SDK: its debug log.
package com.mappn.sdk.common.utils;

import android.util.Log;

public class BaseUtils {
	public static void D(String tag, String msg) {
		Log.d(tag, msg);
	}
}
