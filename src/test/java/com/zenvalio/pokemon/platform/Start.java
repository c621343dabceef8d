/*
 * Builds and sets up the launcher activity once, drains the main looper, then echoes each log line
 * under the GameActivity tag to standard output, prefixed with "report: ".
 */
package com.zenvalio.pokemon.platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

/**
 * The start command: runs this build's launcher activity under Robolectric with the stand-ins,
 * and prints the reports the activity receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void launcher() {
		Robolectric.buildActivity(PlatformSDKActivity.class).setup();
		// Idling runs work posted during setup, so the reports it logs are there before they are
		// printed.
		shadowOf(Looper.getMainLooper()).idle();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameActivity")) {
			System.out.println("report: " + item.msg);
		}
	}
}
