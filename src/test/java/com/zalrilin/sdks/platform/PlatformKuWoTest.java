/*
 * Exercises the KuWo platform through several paths: login and logout with switched accounts, and
 * a login refused when the sign was made with another app key. It also covers a recharge that
 * reports only when paid, and account changes from the account centre and from the SDK's float
 * listener. The same actions behave differently before and after setEnteredGame(true, …), and each
 * account test covers both sides in turn.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.kuwo.game.KuwoGameSDK;

import standin.StandIn;

public class PlatformKuWoTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccount() throws Exception {
		PlatformBase p = start("KuWo");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("player", p.getLoginInfo().uName);
		assertTrue(p.isLogin());
		p.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 注销成功!", await("finishLogoutProcess"));
		assertFalse(p.isLogin());
		StandIn.id = "20002";
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
	}

	@Test
	public void refusesASignMadeWithAnotherAppKey() throws Exception {
		// Changing info.appkey before start makes the sign disagree, so login ends with an error
		// report and no session.
		info.appkey = "not-the-registered-key";
		PlatformBase p = start("KuWo");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 游戏ID不符合!", await("finishLoginProcess"));
		assertFalse(p.isLogin());
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase p = start("KuWo");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		p.callPayRecharge(activity, order());
		idle();
		// kw.pay holds price, order id and extra info joined by colons. An unpaid store makes no
		// finishPayProcess report at all.
		assertEquals("6.0:ord1:desc-p60-KuWo10001", StandIn.given.get("kw.pay"));
		assertFalse(reports().toString().contains("finishPayProcess"));
		StandIn.paid = true;
		p.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success 支付成功!", await("finishPayProcess"));
	}

	@Test
	public void accountCenterLogsOutAndInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase p = start("KuWo");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		p.callAccountManage(activity);
		assertEquals("finishLogoutProcess Login_Not 注销成功!", await("finishLogoutProcess"));
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);

		// The zoneId from the game data is passed on to the SDK and recorded as kw.zone.
		p.setEnteredGame(true, new JSONObject("{\"zoneId\":\"s1\"}"));
		assertEquals("s1", StandIn.given.get("kw.zone"));
		p.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通!"));
	}

	@Test
	public void floatLogoutLogsInAgainOrRestartsInTheGame() throws Exception {
		PlatformBase p = start("KuWo");
		// Calls the listener the SDK registered. Out of the game it leads to a fresh login; in the
		// game it leads to a restart request through onSwitchAccount.
		KuwoGameSDK.floatListener.onLogout();
		await("finishLoginProcess Login_Success");
		p.setEnteredGame(true, new JSONObject("{\"zoneId\":\"s1\"}"));
		KuwoGameSDK.floatListener.onLogout();
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", await("onSwitchAccount"));
	}
}
