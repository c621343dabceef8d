package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.uc.gamesdk.UCGameSDK;
import cn.uc.gamesdk.info.PaymentInfo;

import standin.StandIn;

public class PlatformUCTest extends ServerTestBase {

	/**
	 * Starts the channel and logs in, failing the test unless the success report arrives.
	 */
	private PlatformBase login() throws Exception {
		PlatformBase uc = start("UC");
		uc.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		return uc;
	}

	@Test
	public void logsInThroughTheServerWithEachAccount() throws Exception {
		PlatformBase uc = login();
		// After login, the float view is shown.
		assertEquals(true, StandIn.given.get("uc.float"));
		assertEquals("10001", uc.getLoginInfo().uId);
		assertEquals("player", uc.getLoginInfo().uName);
		assertTrue(uc.isLogin());
		uc.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 注销账号!", await("finishLogoutProcess"));
		assertFalse(uc.isLogin());
		StandIn.id = "20002";
		StandIn.name = "second";
		uc.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", uc.getLoginInfo().uId);
		assertEquals("second", uc.getLoginInfo().uName);
	}

	@Test
	public void aSidTheServerRefusesLogsOut() throws Exception {
		PlatformBase uc = start("UC");
		// The server refuses this token, so the adapter reports a logout first and then the login
		// error.
		StandIn.token = "forged";
		uc.callLogin(activity);
		assertEquals("finishLogoutProcess Login_Not 注销账号!", await("finishLogoutProcess"));
		assertEquals("finishLoginProcess Login_Error 登录失败", await("finishLoginProcess"));
		assertFalse(uc.isLogin());
		StandIn.token = null;
		StandIn.id = "guest"; // no ucid: the server cannot answer
		uc.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败", await("finishLoginProcess"));
	}

	@Test
	public void aFailedInitRefusesTheLogin() throws Exception {
		info.cpID = 0;
		start("UC").callLogin(activity);
		assertEquals("onInitComplete 0", await("onInitComplete"));
		assertEquals("finishLoginProcess Login_Error 初始化失败，请重新启动游戏!", await("finishLoginProcess"));
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase uc = login();
		uc.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Cancel 取消充值", await("finishPayProcess"));
		PaymentInfo sent = (PaymentInfo) StandIn.given.get("uc.pay");
		// customInfo joins the description and the product id; serverId is 1, and the amount keeps
		// the price 6.0.
		assertEquals("desc-p60 1 6.0", sent.customInfo + " " + sent.serverId + " " + sent.amount);
		StandIn.paid = true;
		uc.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success 支付成功!", await("finishPayProcess"));
	}

	@Test
	public void anSdkLogoutLogsInAgainBeforeTheGameAndAsksToRestartInIt() throws Exception {
		PlatformBase uc = login();
		// Code 0 stands for a logout made by the SDK itself; before the game, the adapter reports
		// it and logs in again.
		UCGameSDK.defaultSDK().logoutListener.callback(0, "logout");
		assertEquals("finishLogoutProcess Login_Not 注销成功!", await("finishLogoutProcess"));
		await("finishLoginProcess Login_Success");
		JSONObject role = new JSONObject().put("roldLevel", "3");
		uc.setEnteredGame(true, role);
		// The role object is handed to the SDK as the same instance, not a copy.
		assertSame(role, StandIn.given.get("uc.loginGameRole"));
		// In the game, an SDK logout only shows a dialog asking to re-enter, and the adapter stays
		// logged in.
		UCGameSDK.defaultSDK().logoutListener.callback(0, "logout");
		assertEquals("您已退出账号登录，请重新进入游戏!",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertTrue(uc.isLogin());
	}

	@Test
	public void exitGoesOnPlayingWhenThePlayerContinues() throws Exception {
		PlatformBase uc = start("UC");
		uc.onGameExit();
		idle();
		assertNotNull(StandIn.given.get("uc.exit"));
		assertEquals(true, StandIn.given.get("uc.float"));
		assertFalse(activity.isFinishing());
	}
}
