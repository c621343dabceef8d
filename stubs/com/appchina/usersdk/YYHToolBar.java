// Stand-in for AppChina's user SDK: the floating toolbar; StandIn records whether it shows.
package com.appchina.usersdk;

import android.content.Context;

import standin.StandIn;

public class YYHToolBar {

	public YYHToolBar(Context context, int position, int x, int y, boolean sticky, AccountCenterListener listener, boolean full,
			Object extra, boolean auto) {
	}

	public void show() {
		StandIn.given.put("yyh.toolbar", "shown");
	}

	public void hide() {
		StandIn.given.put("yyh.toolbar", "hidden");
	}
}
