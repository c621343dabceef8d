// Stand-in for Gionee's pay SDK: its order helper.
package com.gionee.pay.third;

public class GnCreateOrderUtils {
	public static String getThreadName() {
		return Thread.currentThread().getName();
	}
}
