/*
 * Pairs an activity with a channel name string; both fields are public and stay mutable after
 * construction.
 */
package com.zenvalio.pokemon;

import android.app.Activity;

/** The game's settings for the activity and the channel it was built for. */
public class GameConfig {
	public Activity activity;
	public String platform;

	public GameConfig(Activity activity, String platform) {
		this.activity = activity;
		this.platform = platform;
	}
}
