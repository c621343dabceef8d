/*
 * Tests the PPTV channel adapter: logging in and out, a cancelled login that reports nothing,
 * paying for the role set by setEnteredGame with results shown only as toasts, and account manage
 * that is refused once in the game. reports() counts log lines to prove that certain paths add no
 * report.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class PlatformPPTVTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndACancelReportsNothing() throws Exception {
		PlatformBase pp = start("PPTV");
		pp.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success", await("finishLoginProcess"));
		assertEquals("10001", pp.getLoginInfo().uId);
		assertEquals("player", pp.getLoginInfo().uName);
		assertTrue(pp.isLogin());
		pp.callLogout(activity);
		assertFalse(pp.isLogin());
		StandIn.id = "20002";
		pp.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", pp.getLoginInfo().uId);
		pp.callLogout(activity);
		StandIn.id = null;
		pp.callLogin(activity);
		idle();
		assertFalse(pp.isLogin());
		assertEquals(3, reports().size());
	}

	@Test
	public void payToastsTheStoreAnswerForTheRoleInTheGame() throws Exception {
		PlatformBase pp = start("PPTV");
		pp.callLogin(activity);
		await("finishLoginProcess");
		// zoneId and roldId are numbers here, and the adapter passes them on as strings.
		pp.setEnteredGame(true, new JSONObject("{\"zoneId\":3,\"roldId\":42}"));
		pp.callPayRecharge(activity, order());
		idle();
		// The pay arguments are the zone, the role, description-product-channel-user id, and the
		// price formatted as "6.0".
		assertArrayEquals(new String[] { "3", "42", "desc-p60-PPTV10001", "6.0" },
				(String[]) StandIn.given.get("pptv.pay"));
		// An unpaid answer is toasted with the store's text and the price, followed by a separate
		// closing toast.
		assertTrue(ShadowToast.showedToast("玩家支付失败:unpaid 6.0"));
		assertTrue(ShadowToast.showedToast("玩家支付结束"));
		StandIn.paid = true;
		pp.callPayRecharge(activity, order());
		idle();
		assertTrue(ShadowToast.showedToast("玩家支付成功:paid 6.0"));
		// Pay results appear only as toasts, so the report count still stands at two after both
		// payments.
		assertEquals(2, reports().size());
	}

	@Test
	public void accountManageSwitchesOnlyBeforeTheGame() throws Exception {
		PlatformBase pp = start("PPTV");
		pp.callLogin(activity);
		await("finishLoginProcess");
		StandIn.id = "20002";
		pp.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", pp.getLoginInfo().uId);
		pp.setEnteredGame(true, new JSONObject());
		StandIn.id = "30003";
		pp.callAccountManage(activity);
		idle();
		// In the game, account manage only shows this toast and keeps the account.
		assertTrue(ShadowToast.showedToast("暂未开通,敬请期待!"));
		assertEquals("20002", pp.getLoginInfo().uId);
	}
}
