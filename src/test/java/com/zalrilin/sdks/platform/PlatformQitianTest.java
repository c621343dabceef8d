package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformQitianTest extends ServerTestBase {

	@Test
	public void logsInWithEachSessionAndReportsARefusedOne() throws Exception {
		PlatformBase qt = start("Qitian");
		assertEquals("com.zenvalio.pokemon.baiduyidong.QitianActivity", StandIn.given.get("qt.activity"));
		qt.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("10001", qt.getLoginInfo().uName);
		assertTrue(qt.isLogin());
		// A successful login also reaches the server's notify-login path, over https.
		assertTrue(received("/notify-login").https);

		qt.callLogout(activity);
		StandIn.id = "20002";
		qt.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", qt.getLoginInfo().uId);

		qt.callLogout(activity);
		// A token the server refuses gives an error report and resets uId to an empty string.
		StandIn.token = "forged";
		qt.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败!", await("finishLoginProcess"));
		assertEquals("", qt.getLoginInfo().uId);
		assertFalse(qt.isLogin());
		// With no id, the SDK reports a cancel rather than an error.
		StandIn.id = null;
		qt.callLogin(activity);
		assertEquals("finishLoginProcess Login_Cancel 登录取消!", await("finishLoginProcess"));
	}

	@Test
	public void reportsThePaymentStartedAndHandsTheOrderOn() throws Exception {
		PlatformBase qt = start("Qitian");
		qt.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo pay = order();
		pay.description = "60";
		qt.callPayRecharge(activity, pay);
		// The adapter reports success as soon as the pay starts, so the last report is read
		// directly without waiting.
		assertEquals("finishPayProcess Pay_Success 正在充值...", reports().get(reports().size() - 1));
		// The pay string joins the description "60", the price, and
		// description-product-channel-user id.
		assertEquals("60|6|60-p60-Qitian10001", StandIn.given.get("qt.pay"));
		idle();
		// The SDK's return from the pay screen only shows a toast.
		assertTrue(ShadowToast.showedToast("充值返回"));
	}

	@Test
	public void floatViewFollowsTheActivityOnceLoggedIn() throws Exception {
		PlatformBase qt = start("Qitian");
		// Before login, pausing and resuming never touches the float view.
		controller.pause().resume();
		assertFalse(StandIn.given.containsKey("qt.float"));
		qt.callLogin(activity);
		await("finishLoginProcess Login_Success");
		controller.pause();
		assertEquals(false, StandIn.given.get("qt.float"));
		controller.resume();
		assertEquals(true, StandIn.given.get("qt.float"));
	}

	@Test
	public void accountManageLogsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase qt = start("Qitian");
		qt.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		qt.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", qt.getLoginInfo().uId);

		qt.setEnteredGame(true, null);
		StandIn.id = "30003";
		qt.callAccountManage(activity);
		idle();
		assertTrue(ShadowToast.showedToast("暂未开通"));
		assertEquals("20002", qt.getLoginInfo().uId);
	}

	@Test
	public void exitAsksTwiceAndOffersTheForum() {
		PlatformBase qt = start("Qitian");
		qt.onGameExit();
		// The negative button on the first dialog keeps the game running.
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		qt.onGameExit();
		// Confirming twice goes through the second dialog, which opens the forum page and finishes
		// the activity.
		click(DialogInterface.BUTTON_POSITIVE);
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals("http://bbs.44755.com", shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	/**
	 * Without the idle, the next dialog would not exist yet when the following click looks it up.
	 */
	private static void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
		idle();
	}
}
