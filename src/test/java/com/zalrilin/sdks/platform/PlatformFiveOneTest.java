/*
 * Checks the FiveOne adapter: login with the id and name chosen through StandIn, and a payment
 * passed on without any finishPayProcess report. It also checks that account management logs in
 * again only before the game. Entering the game forwards the zone and the role to the SDK.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class PlatformFiveOneTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase fo = start("FiveOne");
		fo.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功", await("finishLoginProcess"));
		assertEquals("10001", fo.getLoginInfo().uId);

		fo.callLogout(activity);
		assertFalse(fo.isLogin());
		StandIn.id = "20002";
		StandIn.name = "second";
		fo.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", fo.getLoginInfo().uId);
		assertEquals("second", fo.getLoginInfo().uName);

		fo.callLogout(activity);
		StandIn.id = null;
		fo.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 出现错误", await("finishLoginProcess"));
		assertFalse(fo.isLogin());
	}

	@Test
	public void payHandsTheOrderOnAndReportsNothing() throws Exception {
		PlatformBase fo = start("FiveOne");
		fo.callLogin(activity);
		await("finishLoginProcess Login_Success");
		fo.callPayRecharge(activity, order());
		idle();
		// The extra string and the price are joined by a slash, with 6.0 written as 6.
		assertEquals("desc-p60-FiveOne10001/6", StandIn.given.get("fo.pay"));
		// The whole report list is searched, so any pay report would fail the test.
		assertFalse(reports().toString().contains("finishPayProcess"));
	}

	@Test
	public void accountManageLogsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase fo = start("FiveOne");
		fo.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		fo.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", fo.getLoginInfo().uId);

		// The keys are spelled roldName and roldLevel as the adapter reads them. The zoneId 3
		// appears twice in "3/3", and the role arrives as name/level.
		fo.setEnteredGame(true, new JSONObject("{zoneId:3,roldName:hero,roldLevel:9}"));
		assertEquals("3/3", StandIn.given.get("fo.server"));
		assertEquals("hero/9", StandIn.given.get("fo.role"));
		StandIn.id = "30003";
		fo.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通"));
		assertEquals("20002", fo.getLoginInfo().uId);
	}
}
