/*
 * Callback that receives a QihooUserInfo once it has been obtained.
 */
package com.zalrilin.sdks.platform;

public interface QihooUserInfoListener {
	public void onGotUserInfo(QihooUserInfo userInfo);
}
