/*
 * Tests the LenovoHZW platform's login and logout, a pay call that maps the price to a ware, and
 * account management that depends on login and game state. It also checks the BBS call that opens
 * a web page. Results are read from platform reports, toasts, StandIn.given and the activity
 * Robolectric records as started.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformLenovoHZWTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase p = start("LenovoHZW");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 10001", await("finishLoginProcess"));
		assertEquals("player", p.getLoginInfo().uName);
		assertTrue(p.isLogin());
		p.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 登出游戏", await("finishLogoutProcess"));
		// Logout resets uId to an empty string, not null.
		assertEquals("", p.getLoginInfo().uId);
		assertFalse(p.isLogin());
		StandIn.id = "20002";
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 20002", await("finishLoginProcess"));
		assertTrue(p.isLogin());
		p.callLogout(activity);
		StandIn.id = null;
		p.callLogin(activity);
		// The failure report carries the SDK's message text, and a toast shows as well.
		assertEquals("finishLoginProcess Login_Error login failed", await("finishLoginProcess"));
		assertTrue(ShadowToast.showedToast("登录失败"));
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaidWithTheWareOfThePrice() throws Exception {
		PlatformBase p = start("LenovoHZW");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo order = order();
		// A price of 6.5 becomes price=650, in hundredths. No ware matches this price, so waresid
		// is empty. cpprivateinfo joins desc, product id and uId with no platform name.
		order.price = 6.5f;
		p.callPayRecharge(activity, order);
		assertEquals("finishPayProcess Pay_Cancel 取消支付", await("finishPayProcess"));
		assertTrue(ShadowToast.showedToast("取消支付"));
		assertEquals("{appid=1, waresid=, exorderno=ord1, price=650, cpprivateinfo=desc-p60-10001}", StandIn.given.get("lenovo.pay").toString());
		StandIn.paid = true;
		PayInfo thirty = order();
		// A price of 30 gives price=3000 and waresid 3, and this time the store pays. That leaves
		// exactly two finishPayProcess reports: the cancel and the success.
		thirty.price = 30;
		p.callPayRecharge(activity, thirty);
		assertEquals("finishPayProcess Pay_Success 支付成功", await("finishPayProcess"));
		assertTrue(StandIn.given.get("lenovo.pay").toString().contains("waresid=3, exorderno=ord1, price=3000"));
		assertEquals(2, reports().stream().filter(r -> r.startsWith("finishPayProcess")).count());
	}

	@Test
	public void accountManageLogsInFirstThenOpensTheScreenForWhereThePlayerIs() throws Exception {
		PlatformBase p = start("LenovoHZW");
		// While logged out, account management logs in first. The next call opens the
		// accountManage screen, and once in the game it opens userCenter instead.
		p.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		p.callAccountManage(activity);
		assertEquals("accountManage", StandIn.given.get("zalrilin.screen"));
		p.setEnteredGame(true, null);
		p.callAccountManage(activity);
		assertEquals("userCenter", StandIn.given.get("zalrilin.screen"));
	}

	@Test
	public void bbsOpensThePage() {
		// The BBS URL becomes the data of the intent for the next started activity.
		start("LenovoHZW").callPlatformGameBBS(activity, "http://localhost/bbs");
		assertEquals("http://localhost/bbs", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
