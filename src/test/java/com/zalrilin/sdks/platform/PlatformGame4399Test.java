/*
 * Checks the Game4399 adapter: login with a sign checked against info.appsecret, and a payment
 * handed to the SDK without any report. Account management logs in while signed out and switches
 * once signed in. The tests also cover entering the game, the version check, and the forum link
 * opened as a view intent.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.zalrilin.sdks.beans.PlatformContacts.LoginState;

import standin.StandIn;

public class PlatformGame4399Test extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndToastsAFailedOne() throws Exception {
		PlatformBase p = start("Game4399");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功", await("finishLoginProcess"));
		assertTrue(p.isLogin());

		p.callLogout(activity);
		assertFalse(p.isLogin());
		StandIn.id = "20002";
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
		assertEquals("player", p.getLoginInfo().uName);

		// There is no logout in between, so this failed login happens while still signed in. It
		// must still report an error and show the same text as a toast.
		StandIn.id = null;
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录错误 : login failed", await("finishLoginProcess"));
		assertTrue(ShadowToast.showedToast("登录错误 : login failed"));
	}

	@Test
	public void refusesASignMadeWithAnotherSecret() throws Exception {
		// Changing the secret before start makes the sign check fail, so login ends in Login_Error
		// with an empty uId.
		info.appsecret = "not-the-registered-secret";
		PlatformBase p = start("Game4399");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 验证失败", await("finishLoginProcess"));
		assertEquals(LoginState.Login_Error, p.getLoginInfo().loginState);
		assertEquals("", p.getLoginInfo().uId);
		assertFalse(p.isLogin());
	}

	@Test
	public void payHandsTheOrderToTheSdkAndReportsNothing() throws Exception {
		PlatformBase p = start("Game4399");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// Even with the store set to pay, no pay report is expected.
		StandIn.paid = true;
		p.callPayRecharge(activity, order());
		idle();
		// The parts are joined by colons: the description, the price 6.0 written as 6, and the
		// extra string.
		assertEquals("desc:6:desc-p60-Game439910001", StandIn.given.get("4399.pay"));
		assertFalse(reports().toString().contains("finishPayProcess"));
	}

	@Test
	public void accountManageSwitchesOnceSignedIn() throws Exception {
		PlatformBase p = start("Game4399");
		// While signed out, account management runs a login.
		p.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		p.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", p.getLoginInfo().uId);
		// Entering the game stops account management from switching, so the 30003 account is never
		// taken up.
		p.setEnteredGame(true, new JSONObject("{\"zoneId\":\"s1\"}"));
		StandIn.id = "30003";
		p.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通!"));
		assertEquals("20002", p.getLoginInfo().uId);
	}

	@Test
	public void enteringTheGameLogsTheZoneAndShowsThePlugin() throws Exception {
		start("Game4399");
		// The zone is logged at once, while the plugin is shown only after idle runs the queued
		// work.
		platform().setEnteredGame(true, new JSONObject("{\"zoneId\":\"s1\"}"));
		assertEquals("s1", StandIn.given.get("4399.serverLog"));
		idle();
		assertEquals("show", StandIn.given.get("4399.plugin"));
		controller.pause();
		assertEquals("pause", StandIn.given.get("4399.plugin"));
	}

	@Test
	public void versionCheckAndBbs() {
		start("Game4399");
		platform().callCheckVersionUpate();
		idle();
		assertTrue(ShadowToast.showedToast("没有发现新版本"));
		// The forum URL is opened with an ACTION_VIEW intent whose data is that URL.
		platform().callPlatformGameBBS(activity, "http://localhost/bbs");
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://localhost/bbs", view.getDataString());
	}
}
