// Stand-in for Gionee's game SDK: the game's payer.
package com.gionee.gamesdk;

import android.app.Activity;

import com.gionee.gsp.AmigoPayer;

public class GamePayer extends AmigoPayer {
	public GamePayer(Activity activity) {
		super(activity);
	}
}
