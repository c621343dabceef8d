/*
 * Tests the Nduo platform: a login whose uId ends with the account id, and a logout that sets the
 * login info to null. It also checks account management that logs in, pay in the entered game's
 * zone, and account management refused inside the game.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformNduoTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndShowsAFailedOne() throws Exception {
		PlatformBase nd = start("Nduo");
		nd.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("player", nd.getLoginInfo().uName);
		assertTrue(nd.getLoginInfo().uId.endsWith("-10001"));
		nd.callLogout(activity);
		// Logout drops the whole login info, not just its fields.
		assertNull(nd.getLoginInfo());
		StandIn.name = "second";
		// Out of the game, account management logs the next account in.
		nd.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("second", nd.getLoginInfo().uName);
		StandIn.id = null;
		nd.callLogin(activity);
		idle();
		assertTrue(ShadowToast.showedToast("登录失败"));
		assertEquals(3, reports().size());
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaidInTheGamesZone() throws Exception {
		PlatformBase nd = start("Nduo");
		nd.callLogin(activity);
		await("finishLoginProcess");
		nd.setEnteredGame(true, new JSONObject("{\"zoneId\":\"7\",\"zoneName\":\"north\"}"));
		PayInfo pay = order();
		// 4.99 becomes 499 in hundredths. nduo.pay joins the amount, extra info, zone id and zone
		// name with bars.
		pay.price = 4.99f;
		nd.callPayRecharge(activity, pay);
		idle();
		assertTrue(ShadowToast.showedToast("支付未完成"));
		assertEquals("499|desc-p60-Nduo" + nd.getLoginInfo().uId + "|7|north", StandIn.given.get("nduo.pay"));
		StandIn.paid = true;
		nd.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success", await("finishPayProcess"));
		assertTrue(ShadowToast.showedToast("订单提交成功！"));
	}

	@Test
	public void accountManageIsClosedInTheGameOfAnyZone() throws Exception {
		PlatformBase nd = start("Nduo");
		// Entering the game before any login is enough for the refusal, and no login happens.
		nd.setEnteredGame(true, new JSONObject("{\"zoneId\":\"s1\"}"));
		nd.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通"));
		assertFalse(nd.isLogin());
	}
}
