/*
 * Checks the iTools adapter, which only works after PlatformSdk.attachBaseContext has run with the
 * platform info. startItools follows that order. The first test shows that login stays silent
 * until attachBaseContext has run. Other tests cover the float view, switching through account
 * management, the wallet, the logout coming from the SDK, and the forwarding of exit and resume.
 */
package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.itools.paysdk.ITSAPI;

import com.zalrilin.sdks.PlatformSdk;

import standin.StandIn;

public class PlatformItoolsTest extends PlatformTestBase {

	/** Starts on iTools as the start does when the manifest names it: attachBaseContext first. */
	private PlatformBase startItools() {
		info.enShortName = "Itools";
		PlatformSdk.getInstance().attachBaseContext(RuntimeEnvironment.getApplication(), info);
		return start("Itools");
	}

	@Test
	public void signsInOnlyOnceTheStartHasSetTheSdkUp() throws Exception {
		// Started without attachBaseContext, a login produces no report at all.
		PlatformBase it = start("Itools");
		it.callLogin(activity);
		idle();
		assertFalse(reports().toString().contains("finishLoginProcess"));
		// Attaching afterwards is enough for the next login to succeed.
		PlatformSdk.getInstance().attachBaseContext(RuntimeEnvironment.getApplication(), info);
		it.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("10001", it.getLoginInfo().uId);
	}

	@Test
	public void logsInWithEachAccountAndShowsAFailedOne() throws Exception {
		PlatformBase it = startItools();
		it.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// A successful login shows the float view.
		assertEquals(true, StandIn.given.get("itools.floatView"));
		StandIn.id = "20002";
		StandIn.name = "second";
		// Account management logs in again with the account StandIn now names.
		it.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("second", it.getLoginInfo().uName);
		StandIn.id = null;
		it.callAccountManage(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败", await("finishLoginProcess"));
		assertTrue(ShadowToast.showedToast("登录失败"));
	}

	@Test
	public void opensTheWalletOnlyWhenSignedIn() throws Exception {
		PlatformBase it = startItools();
		it.callPayRecharge(activity, order());
		assertTrue(ShadowToast.showedToast("请先登录"));
		it.callLogin(activity);
		await("finishLoginProcess");
		// The German locale writes decimals with a comma, yet the pay string must still read 6.0.
		// This shows the price format does not follow the default locale.
		Locale.setDefault(Locale.GERMANY);
		it.callPayRecharge(activity, order());
		idle();
		// Bars separate four parts: the product name, then the description followed by a
		// 36-character hex-and-dash token and "Android", then the price, then the unpaid result.
		assertTrue(((String) StandIn.given.get("itools.pay")).matches("钻石\\|desc_[-0-9a-f]{36}_Android\\|6.0\\|unpaid"));
		assertTrue(ShadowToast.showedToast("支付视图关闭"));
	}

	@Test
	public void theSdksLogoutEndsTheLoginOrRestartsInTheGame() throws Exception {
		PlatformBase it = startItools();
		it.callLogin(activity);
		await("finishLoginProcess");
		// A logout from the SDK before entering the game is reported as finishLogoutProcess. The
		// same logout in the game asks for a restart and hides the float view.
		ITSAPI.getInstance().logout();
		assertEquals("finishLogoutProcess Login_Not", await("finishLogoutProcess"));
		assertFalse(it.isLogin());
		it.callLogin(activity);
		await("finishLoginProcess Login_Success");
		it.setEnteredGame(true, null);
		ITSAPI.getInstance().logout();
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", await("onSwitchAccount"));
		assertEquals(false, StandIn.given.get("itools.floatView"));
	}

	@Test
	public void exitAndResumeReachTheSdk() {
		startItools();
		// The resume call must receive this very activity instance, not just an equal one.
		assertTrue(StandIn.given.get("itools.resume") == activity);
		platform().onGameExit();
		assertEquals(true, StandIn.given.get("itools.exit"));
	}
}
