/*
 * The game's activity must implement it, because PlatformSdk casts the activity to this type when
 * it initialises an adapter.
 */
package com.zalrilin.sdks.callback;

import com.zalrilin.sdks.beans.PlatformContacts;

/** What a channel adapter reports back to the game. */
public interface YASdkInterface {
	/**
	 * The tests see 1 after a successful init and 0 after a failed one.
	 */
	public void onInitComplete(int result);

	public void finishLoginProcess(PlatformContacts.LoginState state, String msg);

	public void finishPayProcess(PlatformContacts.PayState state, String msg);

	public void finishLogoutProcess(PlatformContacts.LoginState state, String msg);

	public void onSwitchAccount(PlatformContacts.SwitchAccount state);

	public void onPlatformBackground();

	public void onPauseComplete();

	public void onExitComplete();
}
