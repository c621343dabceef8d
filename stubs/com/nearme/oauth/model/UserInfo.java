// Stand-in for Oppo's OAuth model: the user that the SDK's user-info answer describes.
package com.nearme.oauth.model;

import org.json.JSONObject;

public class UserInfo {
	public String id;
	public String nickname;

	public UserInfo(String content) {
		try {
			JSONObject json = new JSONObject(content);
			id = json.getString("id");
			nickname = json.getString("nickname");
		} catch (Exception e) {
			throw new IllegalArgumentException(content, e);
		}
	}
}
