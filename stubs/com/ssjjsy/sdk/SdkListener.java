// Stand-in for 4399's game SDK: the plugin's request for a screenshot.
package com.ssjjsy.sdk;

public interface SdkListener {
	boolean onScreenShot(String saveName, int startX, int startY, int width, int height);
}
