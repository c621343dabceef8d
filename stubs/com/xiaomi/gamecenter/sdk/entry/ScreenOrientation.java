// Stand-in for Xiaomi's game center SDK: the screen orientation of the SDK's pages.
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
	vertical
}
