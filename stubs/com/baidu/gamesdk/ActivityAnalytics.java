// Stand-in for Baidu's game SDK: its analytics; it sends nothing.
package com.baidu.gamesdk;

import android.app.Activity;

import standin.StandIn;

public class ActivityAnalytics {
	public ActivityAnalytics(Activity activity) {
	}

	public void onResume() {
		StandIn.given.put("bd.analytics", "resume");
	}

	public void onPause() {
		StandIn.given.put("bd.analytics", "pause");
	}
}
