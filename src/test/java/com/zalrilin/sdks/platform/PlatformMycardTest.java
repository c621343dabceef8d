/*
 * Tests the Mycard platform: login with and without an account name, where a missing name marks a
 * trial user. It checks a recharge that carries the ids given to setEnteredGame, and account
 * management that logs in again only before the game. It also covers init failing when the app
 * secret is null.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.nuclear.sdk.bean.SdkPayInfo;

import standin.StandIn;

public class PlatformMycardTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountTellsTrialUsersAndReportsAFailedOne() throws Exception {
		PlatformBase p = start("Mycard");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登陸成功", await("finishLoginProcess"));
		assertEquals("10001 player", p.getLoginInfo().uId + " " + p.getLoginInfo().uName);
		assertFalse(p.isTryUser());
		assertTrue(p.isLogin());
		p.callLogout(activity);
		assertFalse(p.isLogin());
		StandIn.id = "20002";
		// With a null name the login still succeeds, but isTryUser becomes true.
		StandIn.name = null;
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
		assertTrue(p.isLogin());
		assertTrue(p.isTryUser());
		// Without logging out first, a null id still yields a login error report.
		StandIn.id = null;
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登陸失敗", await("finishLoginProcess"));
	}

	@Test
	public void rechargeCarriesTheGameIdsAndReportsNothing() throws Exception {
		PlatformBase p = start("Mycard");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// The game data keys gameId, platformId and puid are passed through unchanged, and zoneId
		// becomes the serverId.
		p.setEnteredGame(true, new JSONObject("{filesPath:f,puid:u7,gameId:g1,zoneId:z2,platformId:m3}"));
		StandIn.paid = true;
		p.callPayRecharge(activity, order());
		idle();
		SdkPayInfo sent = (SdkPayInfo) StandIn.given.get("mycard.pay");
		// desc is fixed to Game, and extraInfo puts the product id before desc, then the platform
		// name and uId.
		assertEquals("ord1 Game 6.0 p60-desc-Mycard10001 g1 m3 u7 z2 p60", sent.orderId + " " + sent.desc + " " + sent.money + " " + sent.extraInfo
				+ " " + sent.gameId + " " + sent.platformId + " " + sent.puid + " " + sent.serverId + " " + sent.productId);
		// Even a paid recharge makes no finishPayProcess report.
		assertFalse(reports().toString().contains("finishPayProcess"));
	}

	@Test
	public void accountManageSignsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase p = start("Mycard");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		p.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
		p.setEnteredGame(true, new JSONObject());
		StandIn.id = "30003";
		p.callAccountManage(activity);
		idle();
		assertEquals("20002", p.getLoginInfo().uId);
	}

	@Test
	public void aFailedInitRefusesLoginSilently() {
		// A null appsecret makes init fail. The only report is onInitComplete 0, and login shows a
		// toast instead of reporting.
		info.appsecret = null;
		PlatformBase p = start("Mycard");
		p.callLogin(activity);
		idle();
		assertTrue(ShadowToast.showedToast("初始化失敗，請重新初始化"));
		assertEquals("[onInitComplete 0]", reports().toString());
	}
}
