package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class PlatformPPSTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndNotAFailedOne() throws Exception {
		PlatformBase pps = start("PPS");
		assertEquals("1000", StandIn.given.get("pps.init"));
		pps.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("player", pps.getLoginInfo().uName);
		StandIn.id = "20002";
		pps.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", pps.getLoginInfo().uId);
		StandIn.id = null;
		pps.callAccountManage(activity);
		idle();
		// Four reports in all pins down that the failed switch added no further login success, and
		// the player ends up logged out.
		assertEquals(4, reports().size());
		assertFalse(pps.isLogin());
	}

	@Test
	public void reportsTheRoleAndPaysInItsZone() throws Exception {
		PlatformBase pps = start("PPS");
		pps.callLogin(activity);
		await("finishLoginProcess");
		// The keys are spelled roldId, roldLevel and zoneId as the adapter reads them. At level 0
		// the adapter reports role creation as well as entering, both in the zone name built from
		// zoneId "3".
		pps.setEnteredGame(true, new JSONObject("{\"roldId\":\"r9\",\"roldLevel\":0,\"zoneId\":\"3\"}"));
		assertEquals("ppsmobile_s3", StandIn.given.get("pps.createRole"));
		assertEquals("ppsmobile_s3", StandIn.given.get("pps.enterGame"));
		StandIn.given.remove("pps.createRole");
		// At level 5 only entering is reported, which shows that creation is tied to level 0.
		pps.setEnteredGame(true, new JSONObject("{\"roldId\":\"r9\",\"roldLevel\":5,\"zoneId\":\"3\"}"));
		assertNull(StandIn.given.get("pps.createRole"));
		pps.callPayRecharge(activity, order());
		// The pay string joins the price, the role id, the zone name, and
		// description-product-channel-user id, separated by bars.
		assertEquals("6|r9|ppsmobile_s3|desc-p60-PPS10001", StandIn.given.get("pps.pay"));
		pps.callAccountManage(activity);
		assertTrue(ShadowToast.showedToast("暂未开通，敬请期待"));
	}
}
