// Stand-in for Youku's game SDK start-up: it starts signed out and answers that it is ready, or fails without the app key.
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
		final boolean ok = StandIn.appKey != null;
		StandIn.post(() -> {
			if (ok) {
				cb.onSuccess(new Bean());
			} else {
				cb.onFailed("no app key");
			}
		});
	}
}
