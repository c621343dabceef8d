/*
 * Checks the JinShan adapter. Before the game, account management signs out and back in, and
 * payment needs a live login. After entering the game, the SDK keeps its session, so a new login
 * succeeds at once. The exit dialog is checked to leave the activity running.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.StandIn;

public class PlatformJinShanTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase ks = start("JinShan");
		ks.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("10001", ks.getLoginInfo().uName);
		assertTrue(ks.isLogin());

		StandIn.id = "20002";
		// Before the game, account management reports a logout first and then the login with the
		// new account.
		ks.callAccountManage(activity);
		assertEquals("finishLogoutProcess Login_Not 登出游戏", await("finishLogoutProcess"));
		await("finishLoginProcess Login_Success");
		assertEquals("20002", ks.getLoginInfo().uId);
		assertTrue(ks.isLogin());

		StandIn.id = null;
		ks.callAccountManage(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败!", await("finishLoginProcess"));
		assertFalse(ks.isLogin());
	}

	@Test
	public void paysOnlyWhenSignedInAndTheStoreSaysPaid() throws Exception {
		PlatformBase ks = start("JinShan");
		// While signed out, payment shows a toast and never reaches the SDK.
		ks.callPayRecharge(activity, order());
		idle();
		assertTrue(ShadowToast.showedToast("登陆失效，请重新登陆"));
		assertFalse(StandIn.given.containsKey("ks.pay"));

		ks.callLogin(activity);
		await("finishLoginProcess Login_Success");
		ks.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure 支付失败!", await("finishPayProcess"));
		// The arguments are the extra string, 6.0 times 100 written as "600.0", the description,
		// and the description with a 安卓 prefix.
		assertArrayEquals(new String[] { "desc-p60-JinShan10001", "600.0", "desc", "安卓desc" },
				(String[]) StandIn.given.get("ks.pay"));

		StandIn.paid = true;
		ks.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success 支付成功!", await("finishPayProcess"));
	}

	@Test
	public void inTheGameAccountsStayAndTheSdkKeepsItsSession() throws Exception {
		PlatformBase ks = start("JinShan");
		ks.callLogin(activity);
		await("finishLoginProcess Login_Success");
		ks.setEnteredGame(true, null);
		// Entering the game hands the user id to the SDK.
		assertEquals("10001", StandIn.given.get("ks.entryGame"));
		StandIn.id = "20002";
		ks.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通,敬请期待!"));
		assertEquals("10001", ks.getLoginInfo().uId);

		// Logout clears the adapter's login. The next login still reports success and shows the
		// 已登录 toast, because the SDK session was kept.
		ks.callLogout(activity);
		assertFalse(ks.isLogin());
		ks.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertTrue(ShadowToast.showedToast("已登录"));
		assertTrue(ks.isLogin());
	}

	@Test
	public void exitDialogKeepsThePlayerInTheGame() {
		PlatformBase ks = start("JinShan");
		// The quit dialog receives the activity. With no choice made, the activity keeps running
		// and no onExitComplete report appears.
		ks.onGameExit();
		idle();
		assertEquals(activity, StandIn.given.get("ks.quit"));
		assertFalse(activity.isFinishing());
		assertFalse(reports().toString().contains("onExitComplete"));
	}
}
