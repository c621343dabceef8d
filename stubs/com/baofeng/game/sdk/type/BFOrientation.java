// Stand-in for Baofeng's game SDK: the screen orientation.
package com.baofeng.game.sdk.type;

public enum BFOrientation {
	VERTICAL
}
