/*
 * One static wrapper around the commons-codec DigestUtils.md5Hex, which gives 32 lower-case hex
 * characters.
 */
package com.zalrilin.sdks.utils;

import org.apache.commons.codec.digest.DigestUtils;

public class MD5 {
	/** The hex MD5 digest of the UTF-8 text. */
	public static String get(String str) {
		return DigestUtils.md5Hex(str);
	}
}
