/*
 * Builds the user/me URL carrying the token and runs the GET on a new thread. The outcome goes to
 * an SdkHttpListener, which parses it and posts the user to the main looper. A non-200 status, an
 * IOException, text that does not parse, or a reply carrying error_code all end as a null user.
 * Each call makes its own thread and client, so calls share no state.
 */
package com.zalrilin.sdks.platform;

import java.io.IOException;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/** Asks 360's user/me service which user an access token belongs to. */
public class QihooUserInfoTask {

	public static QihooUserInfoTask newInstance() {
		return new QihooUserInfoTask();
	}

	/**
	 * Fetches the user on a worker thread. The listener hears it on the main thread: the user, or
	 * null when the request fails or the service answers with an error.
	 */
	public void doRequest(Context context, String accessToken, String appKey,
			final QihooUserInfoListener listener) {
		// Uri.encode percent-encodes the token, so characters such as & or = stay inside the one
		// parameter.
		final String url = Platform360.APP_SERVER_URL_GET_USER + "?access_token=" + Uri.encode(accessToken);
		final Handler main = new Handler(Looper.getMainLooper());
		final SdkHttpListener http = new SdkHttpListener() {
			public void onResponse(String responseText) {
				QihooUserInfo info = null;
				try {
					JSONObject json = new JSONObject(responseText);
					// A reply that parses but carries error_code still counts as a failure, so
					// info stays null.
					if (!json.has("error_code")) {
						info = QihooUserInfo.parseUserInfo(json);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				deliver(info);
			}

			public void onCancelled() {
				deliver(null);
			}

			private void deliver(final QihooUserInfo info) {
				main.post(new Runnable() {
					public void run() {
						listener.onGotUserInfo(info);
					}
				});
			}
		};
		new Thread("QihooUserInfoTask") {
			public void run() {
				String text = null;
				try {
					HttpResponse response = HttpClientHelper.getHttpClient().execute(new HttpGet(url));
					// Only status 200 reads the body. Any other status leaves text null and goes
					// through onCancelled.
					if (response.getStatusLine().getStatusCode() == 200) {
						text = EntityUtils.toString(response.getEntity(), "UTF-8");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				if (text == null) {
					http.onCancelled();
				} else {
					http.onResponse(text);
				}
			}
		}.start();
	}
}
