// Stand-in for iapppay's pay SDK: an order, signed with the app's key (MD5 of the order and the key).
package com.iapppay.mpay.tools;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.digest.DigestUtils;

public class PayRequest {
	/** What the pay service knows of each app: the key it signs with, by app id. */
	public static final Map<String, String> keys = new HashMap<String, String>();
	private final StringBuilder params = new StringBuilder();
	private String appid;

	public void addParam(String name, Object value) {
		if ("appid".equals(name)) {
			appid = String.valueOf(value);
		}
		params.append(params.length() == 0 ? "" : "&").append(name).append('=')
				.append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
	}

	public String genSignedOrdingParams(String key) {
		keys.put(appid, key);
		return params + "&sign=" + DigestUtils.md5Hex(params + key);
	}

	public String genSignedUrlParamString(String key) {
		return genSignedOrdingParams(key);
	}

	public static boolean isLegalSign(String signed, String key) {
		int at = signed == null || key == null ? -1 : signed.lastIndexOf("&sign=");
		return at >= 0 && signed.substring(at + 6).equals(DigestUtils.md5Hex(signed.substring(0, at) + key));
	}
}
