// Stand-in for the maker's push SDK: records that the activity started it.
package com.zalrilin.push.pushsdk;

import android.content.Context;

import standin.StandIn;

public class PushManager {
	private static final PushManager instance = new PushManager();

	public static PushManager getInstance() {
		return instance;
	}

	public void onCreate(Context context) {
		StandIn.given.put("push.onCreate", context);
	}
}
