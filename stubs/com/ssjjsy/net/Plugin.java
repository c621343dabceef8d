// Stand-in for 4399's game SDK: its floating plugin; it records what it was told and takes no
// screenshot.
package com.ssjjsy.net;

import android.app.Activity;

import com.ssjjsy.sdk.SdkListener;

import standin.StandIn;

public class Plugin {
	private static final Plugin instance = new Plugin();

	public static Plugin getInstance() {
		return instance;
	}

	public void setSdkListener(SdkListener listener) {
	}

	public void show(Activity activity) {
		StandIn.given.put("4399.plugin", "show");
	}

	public void postResult(boolean saved, String saveName) {
	}

	public void onStart() {
		StandIn.given.put("4399.plugin", "start");
	}

	public void onRestart() {
		StandIn.given.put("4399.plugin", "restart");
	}

	public void onResume() {
		StandIn.given.put("4399.plugin", "resume");
	}

	public void onPause() {
		StandIn.given.put("4399.plugin", "pause");
	}

	public void onStop() {
		StandIn.given.put("4399.plugin", "stop");
	}

	public void onDestroy() {
		StandIn.given.put("4399.plugin", "destroy");
	}
}
