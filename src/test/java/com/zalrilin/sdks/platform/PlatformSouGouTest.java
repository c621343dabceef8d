package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.sogou.gamecenter.sdk.SogouGamePlatform;
import com.sogou.gamecenter.sdk.bean.UserInfo;

import standin.StandIn;

public class PlatformSouGouTest extends PlatformTestBase {

	@Test
	public void logsInAgainAfterALogoutAndShowsTheFloatMenu() throws Exception {
		PlatformBase p = start("SouGou");
		p.callLogin(activity);
		// The success report carries the user id as its message.
		assertEquals("finishLoginProcess Login_Success 10001", await("finishLoginProcess"));
		assertEquals("player", p.getLoginInfo().uName);
		p.callLogout(activity);
		StandIn.id = "20002";
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 20002", await("finishLoginProcess"));
		// After login the float menu is shown, and pausing the activity hides it.
		assertEquals("show", StandIn.given.get("sg.float"));
		controller.pause();
		assertEquals("hide", StandIn.given.get("sg.float"));
	}

	@Test
	public void reportsAFailedLogin() throws Exception {
		// Set before start so that the very first login fails.
		StandIn.id = null;
		PlatformBase p = start("SouGou");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败 ", await("finishLoginProcess"));
		assertFalse(p.isLogin());
	}

	@Test
	public void switchesToAnotherAccountOnlyBeforeTheGame() throws Exception {
		PlatformBase p = start("SouGou");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		p.callAccountManage(activity);
		// Before the game, account manage reports a switch success and replaces the login with the
		// new id.
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_SUCCESS", await("onSwitchAccount"));
		assertEquals("20002", p.getLoginInfo().uId);

		p.setEnteredGame(true, new JSONObject());
		p.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通，敬请期待!"));
	}

	@Test
	public void aGuestNamesTheAccountBeforeSwitching() throws Exception {
		// A null name stands for a guest, whose account the adapter shows under a fixed
		// placeholder name until it is named.
		StandIn.name = null;
		PlatformBase p = start("SouGou");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("完善账号", p.getLoginInfo().uName);
		StandIn.name = "named";
		p.callAccountManage(activity);
		await("onSwitchAccount USER_SWITCH_ACCOUNT_SUCCESS");
		assertEquals("named", p.getLoginInfo().uName);
	}

	@Test
	public void anAccountChangedInTheSdkRestartsOnlyInTheGame() throws Exception {
		PlatformBase p = start("SouGou");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// Before the game, an account change from the SDK is taken as a new login that reports the
		// new id.
		SogouGamePlatform.refreshUserListener.refresh(new UserInfo(20002, "other", "s2"));
		assertEquals("finishLoginProcess Login_Success 20002", await("finishLoginProcess"));
		p.setEnteredGame(true, new JSONObject());
		SogouGamePlatform.refreshUserListener.refresh(new UserInfo(30003, "third", "s3"));
		// Once in the game, the same change asks for a restart instead.
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", await("onSwitchAccount"));
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase p = start("SouGou");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		p.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure 取消支付", await("finishPayProcess"));
		Map<?, ?> sent = (Map<?, ?>) StandIn.given.get("sg.pay");
		// The amount is passed as the integer 6, taken from the price of 6.0.
		assertEquals(6, sent.get("amount"));
		assertEquals("desc-p60-SouGou10001", sent.get("app_data"));

		StandIn.paid = true;
		p.callPayRecharge(activity, order());
		// A paid result is reported as success with code 0.
		assertEquals("finishPayProcess Pay_Success 0", await("finishPayProcess"));
	}

	@Test
	public void exitClosesOnlyWhenThePlayerQuitsAndFeedbackOpens() throws Exception {
		PlatformBase p = start("SouGou");
		// Feedback returns 1 and hands the activity to the SDK.
		assertEquals(1, p.callPlatformFeedback(activity, null));
		assertEquals(activity, StandIn.given.get("sg.feedback"));
		p.onGameExit();
		idle();
		assertFalse(activity.isFinishing());
		StandIn.quit = true;
		p.onGameExit();
		idle();
		assertTrue(activity.isFinishing());
	}
}
