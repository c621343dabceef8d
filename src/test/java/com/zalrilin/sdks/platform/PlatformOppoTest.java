package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.DialogInterface;

import com.nearme.gamecenter.open.api.FixedPayInfo;
import com.nearme.gamecenter.open.api.GameCenterSDK;
import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformOppoTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsFailedOnes() throws Exception {
		PlatformBase op = start("Oppo");
		op.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("player", op.getLoginInfo().uName);
		assertTrue(op.isLogin());

		op.callLogout(activity);
		StandIn.id = "20002";
		op.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", op.getLoginInfo().uId);

		op.callLogout(activity);
		StandIn.token = "unknown";
		op.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败!", await("finishLoginProcess"));
		// With no id at all, the error report carries no message.
		StandIn.id = null;
		op.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error", await("finishLoginProcess"));
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase op = start("Oppo");
		op.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo pay = order();
		pay.product_id = "gem.60";
		pay.price = 6.5f;
		op.callPayRecharge(activity, pay);
		assertEquals("finishPayProcess Pay_Failure unpaid[1004]", await("finishPayProcess"));
		FixedPayInfo sent = (FixedPayInfo) StandIn.given.get("oppo.pay");
		// attach starts with the description, the part of the product id before the dot ("gem"
		// from "gem.60"), and then the channel name joined to the user id; the text after the last
		// dash is not checked.
		assertTrue(sent.attach, sent.attach.startsWith("desc-gem-Oppo10001-"));
		// The amount is counted in hundredths: 6.5 × 100 = 650.
		assertEquals(650, sent.amount);
		assertEquals(6, sent.goodsCount);
		assertEquals(info.payaddr, sent.callbackUrl);

		StandIn.paid = true;
		op.callPayRecharge(activity, pay);
		assertEquals("finishPayProcess Pay_Success 支付成功!", await("finishPayProcess"));
	}

	@Test
	public void accountManageLogsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase op = start("Oppo");
		op.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		op.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", op.getLoginInfo().uId);

		// Once in the game, account manage opens the forum instead of logging in again, so the
		// user id stays 20002.
		op.setEnteredGame(true, null);
		StandIn.id = "30003";
		op.callAccountManage(activity);
		idle();
		assertEquals(activity, StandIn.given.get("oppo.forum"));
		assertEquals("20002", op.getLoginInfo().uId);
	}

	@Test
	public void spriteSwitchLogsInBeforeTheGameAndRestartsInIt() throws Exception {
		PlatformBase op = start("Oppo");
		StandIn.id = "20002";
		// spriteSwitch stands for the SDK's own account switch; before the game, the adapter logs
		// straight in with the new id.
		GameCenterSDK.spriteSwitch();
		await("finishLoginProcess Login_Success");
		assertEquals("20002", op.getLoginInfo().uId);

		StandIn.id = null;
		// With no id the switch fails, which is reported as a cancel along with a toast.
		GameCenterSDK.spriteSwitch();
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_CANCEL", await("onSwitchAccount"));
		assertTrue(ShadowToast.showedToast("切换账号失败"));

		op.setEnteredGame(true, null);
		StandIn.id = "30003";
		GameCenterSDK.spriteSwitch();
		// In the game, the switch first asks in a dialog; confirming it reports a restart and
		// leaves the current login as it was.
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", await("onSwitchAccount"));
		assertEquals("20002", op.getLoginInfo().uId);
	}
}
