/*
 * Tests the Meizu platform, whose uId is the account name the SDK returns. It covers login and
 * logout, a failed login after reserve(), pay with and without the store paying, and account
 * switching that restarts the game once entered. It also calls the SDK's switch listener directly,
 * showing that a switch made in the SDK's own screen logs the new account in.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.os.Bundle;

import com.fgwansdk.FGwan;
import com.zalrilin.sdks.beans.PlatformContacts.LoginState;

import standin.StandIn;

public class PlatformMeizuTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndToastsAFailedOne() throws Exception {
		PlatformBase mz = start("Meizu");
		mz.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success", await("finishLoginProcess"));
		assertEquals("player", mz.getLoginInfo().uId);
		mz.callLogout(activity);
		assertEquals(LoginState.Login_Not, mz.getLoginInfo().loginState);
		assertEquals("", mz.getLoginInfo().uName);
		assertFalse(mz.isLogin());
		// StandIn.name, not id, decides the uId here.
		StandIn.name = "other";
		mz.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("other", mz.getLoginInfo().uId);
		assertTrue(mz.isLogin());
		// Clearing id after reserve() makes the next login fail with only a toast. The total of
		// four reports catches any extra report.
		mz.reserve();
		StandIn.id = null;
		mz.callLogin(activity);
		idle();
		assertTrue(ShadowToast.showedToast("login failed"));
		assertFalse(mz.isLogin());
		assertEquals(4, reports().size());
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaid() throws Exception {
		PlatformBase mz = start("Meizu");
		mz.callLogin(activity);
		await("finishLoginProcess");
		mz.callPayRecharge(activity, order());
		idle();
		assertTrue(ShadowToast.showedToast("支付失败"));
		// fg.pay receives, in order, the item name, the price as the int 6, the extra info and S1.
		// Unpaid, the failure report carries the reason unpaid.
		assertArrayEquals(new Object[] { "60钻石", 6, "desc-p60-Meizuplayer", "S1" }, (Object[]) StandIn.given.get("fg.pay"));
		assertEquals("finishPayProcess Pay_Failure unpaid", await("finishPayProcess"));
		StandIn.paid = true;
		mz.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success", await("finishPayProcess"));
	}

	@Test
	public void switchingAccountRestartsOnlyInTheGame() throws Exception {
		PlatformBase mz = start("Meizu");
		mz.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		StandIn.name = "other";
		// A second account call before the game adds no report, so the count stays at two.
		mz.callAccountManage(activity);
		idle();
		assertEquals(2, reports().size());
		mz.setEnteredGame(true, null);
		// Once in the game, a switch asks the game to restart through onSwitchAccount.
		mz.callAccountManage(activity);
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", await("onSwitchAccount"));
		// A switch in the SDK's own screen signs the new account in.
		Bundle data = new Bundle();
		data.putString("username", "third");
		FGwan.switchListener.onSuccess(data);
		assertEquals("finishLoginProcess Login_Success", await("finishLoginProcess"));
		assertEquals("third", mz.getLoginInfo().uId);
	}
}
