// Stand-in for Baidu's game SDK: the ad page shown on resume; it shows nothing.
package com.baidu.gamesdk;

import android.app.Activity;

import standin.StandIn;

public class ActivityAdPage {
	public interface Listener {
		void onClose();
	}

	public ActivityAdPage(Activity activity, Listener listener) {
	}

	public void onResume() {
		StandIn.given.put("bd.adPage", "resume");
	}

	public void onStop() {
		StandIn.given.put("bd.adPage", "stop");
	}
}
