/*
 * Signs a request: it sorts the parameters, joins method, path and query into one source string,
 * and takes an HMAC-SHA1 over that string. encodeUrl does the percent-encoding for both the path
 * and the joined query.
 */
package com.zalrilin.sdks.platform;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.HashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import android.util.Base64;

/** The signature of Tencent OpenAPI requests. */
public class SnsSigCheck {

	/**
	 * HMAC-SHA1, keyed with the secret as given, over the upper-case method, the encoded path and
	 * the encoded "k=v&..." of the parameters in key order, in Base64 without line breaks.
	 */
	public static String makeSig(String method, String urlPath, HashMap<String, String> params,
			String secret) throws GeneralSecurityException, UnsupportedEncodingException {
		Object[] keys = params.keySet().toArray();
		Arrays.sort(keys);
		StringBuilder query = new StringBuilder();
		for (Object key : keys) {
			// Values are joined raw and the whole query is encoded once. For example {b=2, a=x y}
			// gives "a=x y&b=2", then "a%3Dx%20y%26b%3D2". Keys sort in String order, so upper
			// case comes before lower case.
			query.append(query.length() == 0 ? "" : "&").append(key).append('=').append(params.get(key));
		}
		String source = method.toUpperCase() + "&" + encodeUrl(urlPath) + "&" + encodeUrl(query.toString());
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
		return Base64.encodeToString(mac.doFinal(source.getBytes("UTF-8")), Base64.NO_WRAP);
	}

	/** URL encoding as the signature wants it: spaces as %20 and '*' as %2A. */
	public static String encodeUrl(String text) throws UnsupportedEncodingException {
		// A literal + in the input is already %2B after URLEncoder, so the first replace turns
		// only spaces into %20.
		return URLEncoder.encode(text, "UTF-8").replace("+", "%20").replace("*", "%2A");
	}
}
