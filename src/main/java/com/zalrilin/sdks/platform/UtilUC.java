/*
 * Static wrappers: MD5 through the utils class, JSON through one shared Gson instance, and a POST
 * that sends a UTF-8 JSON body using a new client with timeouts.
 */
package com.zalrilin.sdks.platform;

import java.io.IOException;

import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;

import com.google.gson.Gson;
import com.zalrilin.sdks.utils.MD5;

/** UC's sid check: the sign digest, the JSON of request and reply, and the POST. */
public class UtilUC {
	private static final Gson GSON = new Gson();

	/** The lower-case hex MD5 of the text. */
	public static String getMD5Str(String text) {
		return MD5.get(text);
	}

	public static String encodeJson(Object value) {
		return GSON.toJson(value);
	}

	public static <T> T decodeJson(String json, Class<T> type) {
		return GSON.fromJson(json, type);
	}

	/** POSTs the JSON body and returns the reply text. */
	public static String doPost(String url, String body) throws IOException {
		StringEntity entity = new StringEntity(body, "UTF-8");
		entity.setContentType("application/json; charset=UTF-8");
		HttpPost post = new HttpPost(url);
		post.setEntity(entity);
		// Returns the body whatever the status code, leaving it to the caller to decode.
		return EntityUtils.toString(HttpClientHelper.getHttpClient().execute(post).getEntity(), "UTF-8");
	}
}
