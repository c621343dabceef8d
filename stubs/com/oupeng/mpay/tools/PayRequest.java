// Stand-in for Oupeng's pay SDK: the pay parameters, signed with the app key (md5 of them and the key).
package com.oupeng.mpay.tools;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public class PayRequest {
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	/** "k=v&...&sign=md5(k=v&...key)". */
	public String genSignedUrlParamString(String appKey) {
		StringBuilder s = new StringBuilder();
		for (Map.Entry<String, Object> e : params.entrySet()) {
			s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		return s + "&sign=" + DigestUtils.md5Hex(s + appKey);
	}

	public static boolean isLegalSign(String signvalue, String appKey) {
		int at = signvalue == null ? -1 : signvalue.lastIndexOf("&sign=");
		return at >= 0 && signvalue.substring(at + 6).equals(DigestUtils.md5Hex(signvalue.substring(0, at) + appKey));
	}
}
