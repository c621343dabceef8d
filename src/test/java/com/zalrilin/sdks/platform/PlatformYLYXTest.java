package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformYLYXTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndLogsOut() throws Exception {
		PlatformBase yx = start("YLYX");
		yx.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功", await("finishLoginProcess"));
		assertEquals("player", yx.getLoginInfo().uId);
		assertTrue(yx.isLogin());
		yx.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not 登出登录", await("finishLogoutProcess"));
		assertFalse(yx.isLogin());
		// After a logout, the next login reports the new StandIn name, so the login info is filled
		// again on each login.
		StandIn.name = "other";
		yx.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("other", yx.getLoginInfo().uName);
	}

	@Test
	public void accountManageLogsOutAndInOnlyBeforeTheGame() throws Exception {
		PlatformBase yx = start("YLYX");
		yx.callLogin(activity);
		await("finishLoginProcess");
		StandIn.name = "other";
		yx.callAccountManage(activity);
		await("finishLogoutProcess Login_Not");
		await("finishLoginProcess Login_Success");
		assertEquals("other", yx.getLoginInfo().uId);
		// Once setEnteredGame(true) has been called, account management only shows a toast and the
		// session stays logged in.
		yx.setEnteredGame(true, new JSONObject());
		yx.callAccountManage(activity);
		assertTrue(ShadowToast.showedToast("暂未开通!"));
		assertTrue(yx.isLogin());
	}

	@Test
	public void payShowsTheStorePageForTheOrder() throws Exception {
		PlatformBase yx = start("YLYX");
		yx.callLogin(activity);
		await("finishLoginProcess");
		yx.setEnteredGame(true, new JSONObject("{\"zoneId\":\"s1\",\"roldName\":\"hero\"}"));
		PayInfo pay = order();
		pay.order_serial = "0123456789abcdefghij0123456789XYZ";
		yx.callPayRecharge(activity, pay);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertEquals(1, content.getChildCount());
		// The serial has 33 characters and the URL carries only its first 30. The ext field joins
		// desc, product p60, the channel name YLYX and the user id.
		assertEquals("http://localhost/ylyx/pay?user=player&zone=s1&role=hero"
				+ "&order=0123456789abcdefghij0123456789&amount=6.0&ext=desc-p60-YLYXplayer",
				shadowOf((WebView) content.getChildAt(0)).getLastLoadedUrl());
	}
}
