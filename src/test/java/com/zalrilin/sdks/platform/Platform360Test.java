/*
 * Exercises the 360 adapter. StandIn's static fields set the account, token, quit choice and other
 * answers the adapter gets, and StandIn.given records what the adapter handed on, under keys such
 * as 360.1025. Together the tests cover login, failed logins, pay, logout, account management,
 * exit, level upload and sharing.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.ShareInfo;

import standin.StandIn;

public class Platform360Test extends ServerTestBase {

	/**
	 * Signs in with StandIn's default account, which later assertions expect to be 10001 and
	 * player.
	 */
	private PlatformBase login() throws Exception {
		PlatformBase qh = start("360");
		qh.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success", await("finishLoginProcess"));
		return qh;
	}

	@Test
	public void logsInThroughTheServerWithEachAccount() throws Exception {
		PlatformBase qh = login();
		assertEquals("10001", qh.getLoginInfo().uId);
		assertEquals("player", qh.getLoginInfo().uName);
		assertTrue(qh.isLogin());
		// Changing the account before a second login shows the adapter takes the new id and name
		// rather than keeping the first.
		StandIn.id = "20002";
		StandIn.name = "second";
		qh.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", qh.getLoginInfo().uId);
		assertEquals("second", qh.getLoginInfo().uName);
	}

	@Test
	public void aRefusedTokenOrAFailedSignInLogsNobodyIn() throws Exception {
		PlatformBase qh = start("360");
		// A token the server refuses makes the user lookup fail; the adapter shows a toast instead
		// of reporting a login.
		StandIn.token = "forged";
		qh.callLogin(activity);
		until(() -> ShadowToast.showedToast("从应用服务器获取用户信息失败"));
		// With no id, the sign-in yields no access token, as the toast below shows.
		StandIn.id = null;
		qh.callLogin(activity);
		idle();
		assertTrue(ShadowToast.showedToast("get access_token failed!"));
		assertFalse(qh.isLogin());
		// Only the init report was made, so neither failure reached finishLoginProcess.
		assertEquals("[onInitComplete 1]", reports().toString());
	}

	@Test
	public void paysAfterLoginWithTheOrdersExtras() throws Exception {
		PlatformBase qh = start("360");
		// Before login, pay shows a login-required toast and sends no pay intent.
		qh.callPayRecharge(activity, order());
		assertTrue(ShadowToast.showedToast("需要登录才能执行此操作"));
		assertNull(StandIn.given.get("360.1025"));
		qh.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo order = order();
		// 6.5 checks the amount conversion, which the expected string shows as "650" next to a
		// rate of "10".
		order.price = 6.5f;
		qh.callPayRecharge(activity, order);
		Bundle pay = ((Intent) StandIn.given.get("360.1025")).getExtras();
		String[] keys = { "qihoo_user_id", "amount", "rate", "product_name", "product_id", "notify_uri",
				"app_name", "app_user_name", "app_user_id", "app_ext_1", "app_ext_2", "app_order_id" };
		StringBuilder got = new StringBuilder();
		for (String key : keys) {
			got.append(pay.getString(key)).append(' ');
		}
		// The expected extras, in key order, each followed by a space. app_user_id is "360"
		// followed by the uId 10001, and the order gives product, description and serial.
		assertEquals("10001 650 10 60钻石 p60 http://localhost/pay Game player 36010001 desc 60钻石 ord1 ",
				got.toString());
	}

	@Test
	public void logoutEndsTheSessionAndAccountManageLogsInOnlyBeforeTheGame() throws Exception {
		PlatformBase qh = login();
		// Once the game is entered, account management only shows a not-yet-available toast and
		// does not switch to 20002.
		qh.setEnteredGame(true, new JSONObject());
		StandIn.id = "20002";
		qh.callAccountManage(activity);
		assertTrue(ShadowToast.showedToast("暂未开通,敬请期待!"));
		// Logout sends the 360.265 intent and clears both login and entered-game state, so the pay
		// after it sends nothing.
		qh.callLogout(activity);
		assertNotNull(StandIn.given.get("360.265"));
		assertFalse(qh.isLogin() || qh.isEnteredGame());
		qh.callPayRecharge(activity, order());
		assertNull(StandIn.given.get("360.1025"));
		// Outside the game, account management signs in again and now picks up id 20002.
		qh.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", qh.getLoginInfo().uId);
	}

	@Test
	public void exitLeavesOnlyWhenThePlayerQuits() throws Exception {
		PlatformBase qh = start("360");
		// With StandIn.quit unset, the exit screen returns without finishing; once it is set, the
		// activity finishes.
		qh.onGameExit();
		idle();
		assertFalse(activity.isFinishing());
		StandIn.quit = true;
		qh.onGameExit();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void enteringTheGameUploadsTheLevelOfALoggedInPlayer() throws Exception {
		PlatformBase qh = start("360");
		// The level key is spelled roldLevel as the adapter reads it. Before login, nothing is
		// uploaded.
		qh.setEnteredGame(true, new JSONObject().put("roldLevel", "12"));
		assertNull(StandIn.given.get("360.516"));
		qh.callLogin(activity);
		await("finishLoginProcess Login_Success");
		qh.setEnteredGame(true, new JSONObject().put("roldLevel", "12"));
		Intent score = (Intent) StandIn.given.get("360.516");
		// The level arrives as the score extra, with topnid "0".
		assertEquals("12", score.getStringExtra("score"));
		assertEquals("0", score.getStringExtra("topnid"));
	}

	@Test
	public void shareFillsTheBitmapFromThePath() throws Exception {
		File png = File.createTempFile("share", ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShareInfo share = new ShareInfo();
		share.img_path = png.getPath();
		// Only img_path is set; the adapter decodes the 4x4 PNG into share.bitmap.
		start("360").callPlatformSupportThirdShare(activity, share);
		assertEquals(4, share.bitmap.getWidth());
	}
}
