package com.zalrilin.sdks.platform;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import android.os.Looper;

import com.zalrilin.sdks.PlatformSdk;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zenvalio.pokemon.platform.PlatformSDKActivity;

import standin.StandIn;

/** Starts the launcher activity on a channel and reads what the game was told. */
@RunWith(RobolectricTestRunner.class)
public abstract class PlatformTestBase {

	/**
	 * Kept so that tests can pause and resume the activity after start.
	 */
	protected ActivityController<PlatformSDKActivity> controller;
	protected PlatformSDKActivity activity;
	/** The PlatformInfo the start read from the manifest, for a test to change before start. */
	protected PlatformInfo info;
	/**
	 * The index in reports() of the first report no await has returned yet; it is reset before
	 * each test.
	 */
	private static int seen;

	@Before
	public void readManifest() {
		StandIn.reset();
		seen = 0;
		// start writes this same object back, so anything a test changes here before calling start
		// reaches the activity.
		info = PlatformSDKActivity.platformInfo;
	}

	/** The adapters and PlatformSdk are singletons: the next test starts with new ones. */
	@After
	public void forgetAdapter() throws Exception {
		PlatformBase platform = PlatformSdk.getInstance().getPlatform();
		// Static fields of the adapter's class that hold a PlatformBase are nulled. If no platform
		// was ever created, only PlatformSdk's instance is cleared.
		for (Field f : platform == null ? new Field[0] : platform.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(f.getModifiers()) && PlatformBase.class.isAssignableFrom(f.getType())) {
				f.setAccessible(true);
				f.set(null, null);
			}
		}
		Field instance = PlatformSdk.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
	}

	/** Creates, starts and resumes the launcher activity on the channel, as the game does. */
	protected PlatformBase start(String enShortName) {
		info.enShortName = enShortName;
		PlatformSDKActivity.platformInfo = info;
		// setup takes the activity through create, start and resume, as a launch would.
		controller = Robolectric.buildActivity(PlatformSDKActivity.class).setup();
		activity = controller.get();
		// Runs the work that startup posted, such as SDK init callbacks, before the adapter is
		// returned.
		idle();
		return platform();
	}

	protected static PlatformBase platform() {
		return PlatformSdk.getInstance().getPlatform();
	}

	protected static void idle() {
		// Under Robolectric, queued main-thread tasks run only when the looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The reports the game's activity logged, in order, as "name state [message]". */
	protected static List<String> reports() {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameActivity")) {
			out.add(item.msg);
		}
		return out;
	}

	/**
	 * Idles the main looper, for up to ten seconds, until a report that no earlier await returned
	 * starts with the text, and returns it.
	 */
	protected static String await(String prefix) throws InterruptedException {
		// Polls every 20 ms and idles each time, so callbacks posted to the main looper run. For
		// example, with reports [login A, pay B] and seen 0, await("pay") returns B and sets seen
		// to 2, so a later await("login") no longer finds A.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			idle();
			List<String> reports = reports();
			for (int i = seen; i < reports.size(); i++) {
				if (reports.get(i).startsWith(prefix)) {
					seen = i + 1;
					return reports.get(i);
				}
			}
		}
		// On timeout, the message lists every report, to show what arrived instead.
		throw new AssertionError("no report " + prefix + " in " + reports());
	}

	/** The order the game pays for in every channel's test. */
	protected static PayInfo order() {
		PayInfo pay = new PayInfo();
		pay.order_serial = "ord1";
		pay.product_id = "p60";
		pay.product_name = "60钻石";
		pay.description = "desc";
		// The price of 6.0 and the count of 1 lead to the amounts 6 and "6.0" that the channel
		// tests expect.
		pay.price = 6.0f;
		pay.count = 1;
		return pay;
	}
}
