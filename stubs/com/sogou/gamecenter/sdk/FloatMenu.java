// Stand-in for Sogou's game center SDK: the float menu; it records whether it shows.
package com.sogou.gamecenter.sdk;

import standin.StandIn;

public class FloatMenu {
	public void show() {
		StandIn.given.put("sg.float", "show");
	}

	public void hide() {
		StandIn.given.put("sg.float", "hide");
	}

	public void setParamsXY(int x, int y) {
	}
}
