/*
 * Checks the Jifeng adapter over the gfan pay classes. The tests cover login and its failure, and
 * a payment whose order carries the amount and the trade number. They also cover a signed-out
 * payment that fails and then signs in, and account management that logs in again only before the
 * game.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.mappn.sdk.pay.model.Order;
import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformJifengTest extends PlatformTestBase {

	/**
	 * Builds an order with price 6.5 to show the amount conversion, and with product id "p60.1".
	 */
	private static PayInfo gfanOrder() {
		PayInfo pay = order();
		pay.product_id = "p60.1";
		pay.price = 6.5f;
		return pay;
	}

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase jf = start("Jifeng");
		jf.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("player", jf.getLoginInfo().uName);
		jf.callLogout(activity);
		StandIn.id = "20002";
		jf.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", jf.getLoginInfo().uId);
		jf.callLogout(activity);
		StandIn.id = null;
		jf.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败!", await("finishLoginProcess"));
		assertFalse(jf.isLogin());
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase jf = start("Jifeng");
		jf.callLogin(activity);
		await("finishLoginProcess");
		jf.callPayRecharge(activity, gfanOrder());
		assertEquals("finishPayProcess Pay_Failure 未完成支付!", await("finishPayProcess"));
		Order sent = (Order) StandIn.given.get("gfan.pay");
		// 6.5 becomes 65, which is ten times the price. The trade number starts with the
		// description, then p60 (the product id p60.1 appears only in that form), the platform and
		// the user id, followed by a dash and more characters.
		assertEquals(65, sent.amount);
		assertTrue(sent.outTradeNo.startsWith("desc-p60-Jifeng10001-"));
		StandIn.paid = true;
		jf.callPayRecharge(activity, gfanOrder());
		assertEquals("finishPayProcess Pay_Success 支付成功!", await("finishPayProcess"));
	}

	@Test
	public void payingSignedOutFailsAndSignsInAgain() throws Exception {
		PlatformBase jf = start("Jifeng");
		jf.callPayRecharge(activity, gfanOrder());
		// Paying while signed out reports a failure and then starts a login that succeeds.
		assertEquals("finishPayProcess Pay_Failure 用户未登录!", await("finishPayProcess"));
		await("finishLoginProcess Login_Success");
		assertTrue(jf.isLogin());
	}

	@Test
	public void accountManageLogsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase jf = start("Jifeng");
		jf.callLogin(activity);
		await("finishLoginProcess");
		StandIn.id = "20002";
		jf.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", jf.getLoginInfo().uId);
		jf.setEnteredGame(true, new JSONObject());
		jf.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通"));
		// Three reports are expected: the first login, the login from account management, and
		// nothing after entering the game.
		assertEquals(3, reports().size());
		assertTrue(jf.isLogin());
	}
}
