/*
 * Every YASdkInterface callback goes through report, which logs one line and posts a short toast
 * on the UI thread. Only onExitComplete does more, finishing the activity. mGameCfg and api are
 * protected and never set here.
 */
package com.zenvalio.pokemon;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.YALog;

/** The game's activity: it receives the channel SDK's reports, logs them and shows them. */
public class GameActivity extends Activity implements YASdkInterface {

	private static final String TAG = "GameActivity";

	protected GameConfig mGameCfg;
	protected IWXAPI api;

	/** Logs a report and shows its message, or its state where the message is empty. */
	private void report(String name, Object state, String msg) {
		// A null message and an empty one are treated alike.
		boolean noMsg = msg == null || msg.equals("");
		YALog.i(TAG, name + " " + state + (noMsg ? "" : " " + msg));
		// The toast shows the message if there is one; otherwise the name when state is "", as for
		// the no-argument callbacks; otherwise the state. For example, onInitComplete(1) shows
		// "1".
		final String text = !noMsg ? msg : state.equals("") ? name : String.valueOf(state);
		// Some adapters report from their own HTTP threads.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(GameActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onInitComplete(int result) {
		report("onInitComplete", result, "");
	}

	@Override
	public void finishLoginProcess(PlatformContacts.LoginState state, String msg) {
		report("finishLoginProcess", state, msg);
	}

	@Override
	public void finishPayProcess(PlatformContacts.PayState state, String msg) {
		report("finishPayProcess", state, msg);
	}

	@Override
	public void finishLogoutProcess(PlatformContacts.LoginState state, String msg) {
		report("finishLogoutProcess", state, msg);
	}

	@Override
	public void onSwitchAccount(PlatformContacts.SwitchAccount state) {
		report("onSwitchAccount", state, "");
	}

	@Override
	public void onPlatformBackground() {
		report("onPlatformBackground", "", "");
	}

	@Override
	public void onPauseComplete() {
		report("onPauseComplete", "", "");
	}

	@Override
	public void onExitComplete() {
		report("onExitComplete", "", "");
		// Runs after the toast is queued; the exit tests check isFinishing after this.
		finish();
	}
}
