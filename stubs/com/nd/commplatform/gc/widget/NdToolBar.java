// Stand-in for the 91 platform SDK: the floating toolbar; it records what it was told.
package com.nd.commplatform.gc.widget;

import android.content.Context;

import standin.StandIn;

public class NdToolBar {
	public static NdToolBar create(Context ctx, int place) {
		StandIn.given.put("nd.toolbar", "created");
		return new NdToolBar();
	}

	public void show() {
		StandIn.given.put("nd.toolbar", "shown");
	}

	public void hide() {
		StandIn.given.put("nd.toolbar", "hidden");
	}

	public void recycle() {
		StandIn.given.put("nd.toolbar", "recycled");
	}
}
