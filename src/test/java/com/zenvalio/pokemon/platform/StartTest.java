/*
 * Checks how the build starts its channel. The platform info carries BDYD's app key and cpID, and
 * starting by its short name gives a PlatformBDYD that reports init success. Start also hands the
 * activity to push and registers the WeChat app id. Another test shows that a channel with its own
 * singleton, such as PPTV, returns that instance from start.
 */
package com.zenvalio.pokemon.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.zalrilin.sdks.platform.PlatformBDYD;
import com.zalrilin.sdks.platform.PlatformPPTV;
import com.zalrilin.sdks.platform.PlatformTestBase;
import com.zenvalio.GameMaincpp;
import com.zenvalio.pokemon.ZalrilinConfig;

import standin.StandIn;

public class StartTest extends PlatformTestBase {

	@Test
	public void startsTheManifestsChannel() throws Exception {
		assertEquals("BDYD", GameMaincpp.enPlatform);
		assertEquals("bdyd-app-key", info.appkey);
		assertEquals(1, info.cpID);
		start(info.enShortName);
		assertTrue(platform() instanceof PlatformBDYD);
		assertEquals("onInitComplete 1", await("onInitComplete"));
		assertSame(activity, StandIn.given.get("push.onCreate"));
		assertEquals("wx0000000000000000", StandIn.given.get("wx.registerApp"));
	}

	@Test
	public void registersNoWeChatAppWithoutItsId() {
		// The WeChat id is removed from ZalrilinConfig and from the package's WX_APP_ID meta-data.
		// With neither, start registers no WeChat app.
		ZalrilinConfig.WX_APP_ID = "";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo("com.zenvalio.pokemon.baiduyidong")
				.applicationInfo.metaData.remove("WX_APP_ID");
		start("BDYD");
		assertFalse(StandIn.given.containsKey("wx.registerApp"));
	}

	@Test
	public void picksTheChannelsOwnSingleton() {
		start("PPTV");
		// start must give back PlatformPPTV.getInstance() itself, not a new object.
		assertSame(PlatformPPTV.getInstance(), platform());
	}
}
