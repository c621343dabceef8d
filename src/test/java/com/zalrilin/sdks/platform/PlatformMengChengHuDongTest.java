/*
 * Checks the MengChengHuDong platform: init shows a success toast, and login and logout follow
 * StandIn.id. Pay fails before login, cancels when the store does not pay and succeeds when it
 * does. Account management logs in again only before the game.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.gc.popgame.beans.OrderInfo;

import standin.StandIn;

public class PlatformMengChengHuDongTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndNotWithout() throws Exception {
		PlatformBase mc = start("MengChengHuDong");
		assertTrue(ShadowToast.showedToast("初始化成功"));
		mc.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功", await("finishLoginProcess"));
		assertEquals("10001", mc.getLoginInfo().uId);
		assertTrue(mc.isLogin());
		// Clearing the id before logout makes the login the logout leads into fail, shown by a
		// toast after idle while the platform stays logged out.
		StandIn.id = null;
		mc.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 注销成功", await("finishLogoutProcess"));
		idle();
		assertTrue(ShadowToast.showedToast("登录失败"));
		assertFalse(mc.isLogin());
		StandIn.id = "20002";
		mc.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", mc.getLoginInfo().uId);
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase mc = start("MengChengHuDong");
		// Before any login, the pay call fails at once with a failure report.
		mc.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure 支付失败", await("finishPayProcess"));
		mc.callLogin(activity);
		await("finishLoginProcess");
		mc.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Cancel 取消支付", await("finishPayProcess"));
		OrderInfo sent = (OrderInfo) StandIn.given.get("mc.pay");
		// money is in hundredths, so 6.0 becomes 600, and goodsID is the product id p60.
		assertEquals(600, sent.money);
		assertEquals("desc-p60-MengChengHuDong10001", sent.cpprivateinfo);
		assertEquals("p60", sent.goodsID);
		StandIn.paid = true;
		mc.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success 支付成功", await("finishPayProcess"));
	}

	@Test
	public void accountManageSignsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase mc = start("MengChengHuDong");
		mc.callLogin(activity);
		await("finishLoginProcess");
		StandIn.id = "20002";
		mc.callAccountManage(activity);
		assertEquals("finishLogoutProcess Login_Not 注销成功", await("finishLogoutProcess"));
		await("finishLoginProcess Login_Success");
		assertEquals("20002", mc.getLoginInfo().uId);
		mc.setEnteredGame(true, null);
		// In the game the switch is refused with a toast, and the account stays 20002.
		StandIn.id = "30003";
		mc.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通"));
		assertEquals("20002", mc.getLoginInfo().uId);
	}
}
