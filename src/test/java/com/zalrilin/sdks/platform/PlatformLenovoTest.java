/*
 * Tests the Lenovo platform against both the SDK and the server that checks its login tokens. A
 * passport login supplies the session, uId and name, and a forged token is refused. A recharge
 * maps price and product to a ware, account management logs in again only before the game, and the
 * BBS call opens a page. StandIn fields choose the account, token and payment outcome, while
 * Server.received records what the server was sent.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zalrilin.sdks.beans.PayInfo;

import standin.Server;
import standin.StandIn;

public class PlatformLenovoTest extends ServerTestBase {

	@Test
	public void logsInWithEachPassportAccountAndRefusesAnUnknownToken() throws Exception {
		PlatformBase p = start("Lenovo");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功", await("finishLoginProcess"));
		assertEquals("10001 10001 player", p.getLoginInfo().sessionId + " " + p.getLoginInfo().uId + " " + p.getLoginInfo().uName);
		// The last request the server got must carry realm 1000.
		assertEquals("1000", Server.received.get(Server.received.size() - 1).params.get("realm"));
		p.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 登出游戏", await("finishLogoutProcess"));
		assertFalse(p.isLogin());
		StandIn.id = "20002";
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
		assertTrue(p.isLogin());
		p.callLogout(activity);
		// A forged token passes the SDK but is refused by the server check. A toast asks the
		// player to log in again, then the error report follows. until polls until that toast
		// appears.
		StandIn.token = "forged";
		p.callLogin(activity);
		until(() -> ShadowToast.showedToast("用户信息不合法，请重新登陆。"));
		assertTrue(ShadowToast.showedToast("用户信息不合法，请重新登陆。"));
		assertEquals("finishLoginProcess Login_Error 登录失败", await("finishLoginProcess"));
		assertFalse(p.isLogin());
		// Without an id the SDK login itself fails, giving the same error report.
		StandIn.id = null;
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败", await("finishLoginProcess"));
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaidWithTheWareOfPriceAndProduct() throws Exception {
		PlatformBase p = start("Lenovo");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo order = order();
		order.price = 6.5f;
		p.callPayRecharge(activity, order);
		assertEquals("finishPayProcess Pay_Cancel 取消支付", await("finishPayProcess"));
		assertTrue(ShadowToast.showedToast("取消支付"));
		// Price 6.5 becomes 650 hundredths, appid comes out as 1000, and waresid is 0 for this
		// price and product.
		assertEquals("{appid=1000, waresid=0, exorderno=ord1, price=650, cpprivateinfo=desc-p60-Lenovo10001}", StandIn.given.get("lenovo.pay").toString());
		StandIn.paid = true;
		PayInfo thirty = order();
		thirty.price = 30;
		// Price 30 and product 3.gems together give waresid 9, and the price becomes 3000.
		thirty.product_id = "3.gems";
		p.callPayRecharge(activity, thirty);
		assertEquals("finishPayProcess Pay_Success 支付成功", await("finishPayProcess"));
		assertTrue(StandIn.given.get("lenovo.pay").toString().contains("waresid=9, exorderno=ord1, price=3000"));
		assertEquals(2, reports().stream().filter(r -> r.startsWith("finishPayProcess")).count());
	}

	@Test
	public void accountManageLogsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase p = start("Lenovo");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		p.callAccountManage(activity);
		await("finishLogoutProcess Login_Not");
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
		// In the game the account screen is refused with a toast, and the player stays logged in.
		p.setEnteredGame(true, null);
		p.callAccountManage(activity);
		assertTrue(ShadowToast.showedToast("暂未开放"));
		assertTrue(p.isLogin());
	}

	@Test
	public void bbsOpensThePage() {
		start("Lenovo").callPlatformGameBBS(activity, "http://localhost/bbs");
		assertEquals("http://localhost/bbs", shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
