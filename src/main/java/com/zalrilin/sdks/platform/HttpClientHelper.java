/*
 * Builds a new Apache DefaultHttpClient on each call, with one timeout. QihooUserInfoTask and
 * UtilUC send their requests through it.
 */
package com.zalrilin.sdks.platform;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/** The HTTP client that the channel helpers send their requests with. */
public class HttpClientHelper {
	/**
	 * Used as both the connect timeout and the socket read timeout.
	 */
	private static final int TIMEOUT_MS = 15000;

	/** A new client that gives up on a server that does not connect or answer within 15 s. */
	public static HttpClient getHttpClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, TIMEOUT_MS);
		// The socket timeout bounds each wait for data, not the whole download, so a reply that
		// keeps trickling in can take longer.
		HttpConnectionParams.setSoTimeout(params, TIMEOUT_MS);
		return new DefaultHttpClient(params);
	}
}
