package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zalrilin.sdk.active.ZalrilinPayParams;

import standin.StandIn;

public class PlatformZalrilinTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase p = start("Zalrilin");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登陆成功", await("finishLoginProcess"));
		assertEquals("player", p.getLoginInfo().uName);
		assertTrue(p.isLogin());
		p.callLogout(activity);
		assertFalse(p.isLogin());
		StandIn.id = "20002";
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
		assertTrue(p.isLogin());
		p.callLogout(activity);
		StandIn.id = null;
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登陆失败", await("finishLoginProcess"));
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase p = start("Zalrilin");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// The pay params carry serial ord1, the fixed desc Game, money 6.0, and extra info with
		// product p60 ahead of desc. That is the reverse of the desc-p60 order on other channels.
		p.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure 提交失败", await("finishPayProcess"));
		ZalrilinPayParams sent = (ZalrilinPayParams) StandIn.given.get("zalrilin.pay");
		assertEquals("ord1 Game 6.0 p60-desc-Zalrilin10001", sent.orderId + " " + sent.desc + " " + sent.money + " " + sent.extraInfo);
		StandIn.paid = true;
		p.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success 提交成功", await("finishPayProcess"));
	}

	@Test
	public void accountManageLogsInFirstThenOpensTheScreenForWhereThePlayerIs() throws Exception {
		PlatformBase p = start("Zalrilin");
		// With nobody logged in, account management starts a login.
		p.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		p.callAccountManage(activity);
		assertEquals("accountManage", StandIn.given.get("zalrilin.screen"));
		// After entering the game, the same call opens userCenter instead of accountManage.
		p.setEnteredGame(true, null);
		p.callAccountManage(activity);
		assertEquals("userCenter", StandIn.given.get("zalrilin.screen"));
	}

	@Test
	public void aFailedInitRefusesLogin() throws Exception {
		// Clearing info.appkey before start makes init report 0, and login then only toasts 初始化失败
		// 请重新启动.
		info.appkey = null;
		PlatformBase p = start("Zalrilin");
		assertEquals("onInitComplete 0", await("onInitComplete"));
		p.callLogin(activity);
		assertTrue(ShadowToast.showedToast("初始化失败 请重新启动"));
	}
}
