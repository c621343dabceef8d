/*
 * Parses a 360 user JSON object into an id and a name. A missing key gives null, not an empty
 * string.
 */
package com.zalrilin.sdks.platform;

import android.text.TextUtils;

import org.json.JSONObject;

/** A 360 user as the login result and the user/me reply carry it. */
public class QihooUserInfo {
	private String id;
	private String name;

	public static QihooUserInfo parseUserInfo(JSONObject json) {
		QihooUserInfo info = new QihooUserInfo();
		info.id = json.optString("id", null);
		info.name = json.optString("name", null);
		return info;
	}

	/** A user is valid once it has an id. */
	public boolean isValid() {
		// TextUtils.isEmpty treats a missing id and an empty id alike; the name is never checked.
		return !TextUtils.isEmpty(id);
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}
}
