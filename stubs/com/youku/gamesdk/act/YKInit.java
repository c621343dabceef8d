// Stand-in for Youku's game SDK start-up: it starts signed out and answers that it is ready.
package com.youku.gamesdk.act;

import android.content.Context;

import com.youku.gamesdk.data.Bean;

import standin.StandIn;

public class YKInit {
	private final Context context;

	public YKInit(Context context) {
		this.context = context;
	}

	public void init(final YKCallBack cb) {
		YKPlatform.floatCallBack = null;
		YKPlatform.logout(context);
		StandIn.post(() -> cb.onSuccess(new Bean()));
	}
}
