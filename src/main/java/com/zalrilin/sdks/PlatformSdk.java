/*
 * Keeps one process-wide instance that holds the current channel adapter and passes the activity's
 * lifecycle calls on to it. The adapter is found by reflection from PlatformInfo.enShortName and
 * is rebuilt only when that name changes. Only attachBaseContext and onActivityCreate take the
 * info, so only they can create the adapter. Every other forwarding method uses the field as it
 * stands and needs one of those two to have run first.
 */
package com.zalrilin.sdks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.platform.PlatformBase;

/**
 * Holds the adapter of the channel that platformInfo.enShortName names, and hands the game's
 * activity calls on to it.
 */
public class PlatformSdk {

	/**
	 * Created lazily in getInstance, under the class lock.
	 */
	private static PlatformSdk instance;

	/**
	 * Null until the first attachBaseContext or onActivityCreate; after that it holds the last
	 * adapter made.
	 */
	private PlatformBase platform;
	/**
	 * The channel that platform was built for, compared on every getPlatform(info) call.
	 */
	private String enShortName;

	public static synchronized PlatformSdk getInstance() {
		if (instance == null) {
			instance = new PlatformSdk();
		}
		return instance;
	}

	/** The adapter com.zalrilin.sdks.platform.Platform + enShortName, made once per channel. */
	private PlatformBase getPlatform(PlatformInfo info) {
		// A different name replaces the adapter: info "360" after "91" loads Platform360 in the
		// platform package.
		if (platform == null || !info.enShortName.equals(enShortName)) {
			try {
				Class<?> cls = Class.forName(PlatformBase.class.getPackage().getName() + ".Platform"
						+ info.enShortName);
				Method getInstance = null;
				try {
					// A missing getInstance is not an error; it stays null and the no-argument
					// constructor is used below.
					getInstance = cls.getMethod("getInstance");
				} catch (NoSuchMethodException e) {
				}
				// A getInstance that is not static is ignored in the same way.
				if (getInstance != null && Modifier.isStatic(getInstance.getModifiers())) {
					platform = (PlatformBase) getInstance.invoke(null);
				} else {
					platform = (PlatformBase) cls.getDeclaredConstructor().newInstance();
				}
			} catch (ReflectiveOperationException e) {
				// A class not found, a missing constructor or a failing invoke all end here, with
				// the channel name in the message.
				throw new IllegalStateException("no adapter for channel " + info.enShortName, e);
			}
			// Set only after an adapter was made, so a failed lookup leaves both fields as they
			// were.
			enShortName = info.enShortName;
		}
		return platform;
	}

	/**
	 * Never creates an adapter, so it returns null before the first attachBaseContext or
	 * onActivityCreate.
	 */
	public PlatformBase getPlatform() {
		return platform;
	}

	public void attachBaseContext(Context newBase, PlatformInfo info) {
		getPlatform(info).attachBaseContext(newBase, info);
	}

	public void onActivityCreate(Activity activity, PlatformInfo info) {
		PlatformBase p = getPlatform(info);
		p.callCreate(activity, info);
		// Runs after callCreate. The cast needs the activity to implement YASdkInterface, else it
		// throws ClassCastException.
		p.init(activity, info, (YASdkInterface) activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Throws NullPointerException if no adapter was made yet, as do the forwarding methods
		// below.
		platform.onActivityResult(requestCode, resultCode, data);
	}

	public void onResume(Activity activity) {
		platform.callResume(activity);
	}

	public void onPause(Activity activity) {
		platform.callPause(activity);
	}

	public void onStart() {
		platform.callStart();
	}

	public void onRestart() {
		platform.callReStart();
	}

	public void onStop() {
		platform.callStop();
	}

	public void onDestroy() {
		platform.callDestroy();
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		platform.onWindowFocusChanged(hasFocus);
	}
}
