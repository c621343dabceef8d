/*
 * Checks the KuGou platform's login, logout, recharge and account switch against what the SDK is
 * told and what the platform reports. StandIn.id chooses the account the next login returns.
 * StandIn.paid decides whether the store completes a payment. StandIn.given records what the
 * platform handed to the SDK.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class PlatformKuGouTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase kg = start("KuGou");
		kg.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("10001", kg.getLoginInfo().uId);
		assertTrue(kg.isLogin());
		kg.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 注销成功!", await("finishLogoutProcess"));
		StandIn.id = "20002";
		kg.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", kg.getLoginInfo().uName);
		kg.callLogout(activity);
		StandIn.id = null;
		kg.callLogin(activity);
		// A null id makes the login fail with an error report and a toast carrying the SDK's own
		// message.
		assertEquals("finishLoginProcess Login_Error 登录失败!", await("finishLoginProcess"));
		assertTrue(ShadowToast.showedToast("no such account"));
	}

	@Test
	public void payHandsTheOrderOnAndReportsNothing() throws Exception {
		PlatformBase kg = start("KuGou");
		kg.callLogin(activity);
		await("finishLoginProcess");
		// Remembers how many reports exist so the end can prove that neither recharge, cancelled
		// or paid, added one.
		int n = reports().size();
		kg.callPayRecharge(activity, order());
		idle();
		assertTrue(ShadowToast.showedToast("充值取消"));
		Map<?, ?> sent = (Map<?, ?>) StandIn.given.get("kg.pay");
		assertEquals("desc-p60-KuGou10001", sent.get("Extension1"));
		// gameId is handed over as an Integer, so the expected value must be the int 1000, not a
		// string.
		assertEquals(1000, sent.get("gameId"));
		StandIn.paid = true;
		// A paid recharge must show no further toast, unlike the cancelled one above.
		int toasts = ShadowToast.shownToastCount();
		kg.callPayRecharge(activity, order());
		idle();
		assertEquals(toasts, ShadowToast.shownToastCount());
		assertEquals(n, reports().size());
	}

	@Test
	public void accountManageSwitchesOnlyBeforeTheGame() throws Exception {
		PlatformBase kg = start("KuGou");
		kg.callLogin(activity);
		await("finishLoginProcess");
		StandIn.id = "20002";
		kg.callAccountManage(activity);
		// Before the game, account management logs out and then logs the next account in, so both
		// reports follow in that order.
		assertEquals("finishLogoutProcess Login_Not 注销成功!", await("finishLogoutProcess"));
		await("finishLoginProcess Login_Success");
		assertEquals("20002", kg.getLoginInfo().uId);
		// Once in the game, the switch is refused with a toast and the account stays 20002 despite
		// the new id.
		kg.setEnteredGame(true, null);
		StandIn.id = "30003";
		kg.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通!"));
		assertEquals("20002", kg.getLoginInfo().uId);
	}
}
