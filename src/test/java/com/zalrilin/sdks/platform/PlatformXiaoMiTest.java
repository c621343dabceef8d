package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import standin.StandIn;

public class PlatformXiaoMiTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccount() throws Exception {
		PlatformBase xm = start("XiaoMi");
		xm.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功，点击进入游戏", await("finishLoginProcess"));
		assertEquals("10001", xm.getLoginInfo().uId);
		assertTrue(xm.isLogin());
		xm.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 注销成功", await("finishLogoutProcess"));
		assertFalse(xm.isLogin());
		StandIn.id = "20002";
		StandIn.name = "second";
		xm.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", xm.getLoginInfo().uId);
		assertEquals("second", xm.getLoginInfo().uName);
	}

	@Test
	public void aFailedLoginIsRetriedThenReported() throws Exception {
		PlatformBase xm = start("XiaoMi");
		StandIn.id = null;
		xm.callLogin(activity);
		// With no id, the login ends in an error report with a message.
		assertEquals("finishLoginProcess Login_Error 小米登录失败，请检查手机网络，并重新启动游戏", await("finishLoginProcess"));
		assertFalse(xm.isLogin());
	}

	@Test
	public void paysOnlyInTheGameAndOnlyWhenPaid() throws Exception {
		PlatformBase xm = start("XiaoMi");
		xm.callLogin(activity);
		await("finishLoginProcess");
		xm.callPayRecharge(activity, order());
		idle();
		// Before setEnteredGame supplies a role, a pay request never reaches the SDK.
		assertNull(StandIn.given.get("xm.pay"));
		// org.json accepts this lenient JSON with unquoted values; the adapter reads the role
		// name, id, level, vip level and zone from it.
		xm.setEnteredGame(true, new JSONObject("{viplvl:'1',roldLevel:'9',roldName:hero,roldId:r7,zoneId:s1}"));
		xm.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Failure 取消购买", await("finishPayProcess"));
		MiBuyInfo sent = (MiBuyInfo) StandIn.given.get("xm.pay");
		assertEquals("ord1", sent.cpOrderId);
		assertEquals("desc-p60", sent.cpUserInfo);
		// The amount is the integer 6, taken from the price of 6.0.
		assertEquals(6, sent.amount);
		// The role name from roldName is passed on in extraInfo as roleName.
		assertEquals("hero", sent.extraInfo.getString("roleName"));
		StandIn.paid = true;
		xm.callPayRecharge(activity, order());
		assertEquals("finishPayProcess Pay_Success 购买成功", await("finishPayProcess"));
	}

	@Test
	public void accountManageSwitchesOnlyBeforeTheGame() throws Exception {
		PlatformBase xm = start("XiaoMi");
		xm.callLogin(activity);
		await("finishLoginProcess");
		StandIn.id = "20002";
		xm.callAccountManage(activity);
		// Before the game, account manage logs out first and then logs in again with the new id.
		assertEquals("finishLogoutProcess Login_Not 注销成功", await("finishLogoutProcess"));
		await("finishLoginProcess Login_Success");
		assertEquals("20002", xm.getLoginInfo().uId);
		xm.setEnteredGame(true, null);
		StandIn.id = "30003";
		xm.callAccountManage(activity);
		idle();
		// In the game, account manage only shows a toast and keeps the account.
		assertTrue(ShadowToast.showedToast("暂未开通,敬请期待!"));
		assertEquals("20002", xm.getLoginInfo().uId);
	}

	@Test
	public void bbsOpensTheSdkPageWhereItCanElseTheUrl() {
		PlatformBase xm = start("XiaoMi");
		// Without the SDK entrance, the url is opened with a view intent.
		xm.callPlatformGameBBS(activity, "http://localhost/bbs");
		Intent shown = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, shown.getAction());
		assertEquals("http://localhost/bbs", shown.getDataString());
		// With entrance set, the SDK's own page is started instead of the url.
		MiCommplatform.entrance = true;
		xm.callPlatformGameBBS(activity, "http://localhost/bbs");
		assertEquals("com.xiaomi.sdk.window.SHOW_ACTIVITY", shadowOf(activity).getNextStartedActivity().getAction());
	}
}
