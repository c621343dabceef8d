package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformOupengTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsFailures() throws Exception {
		PlatformBase op = start("Oupeng");
		op.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 登录成功!", await("finishLoginProcess"));
		assertEquals("10001", op.getLoginInfo().uName);

		op.callLogout(activity);
		StandIn.id = "20002";
		op.callLogin(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", op.getLoginInfo().uName);

		op.callLogout(activity);
		// With no id, the SDK login itself fails.
		StandIn.id = null;
		op.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败!", await("finishLoginProcess"));
		StandIn.id = "30003";
		op.callLogin(activity);
		// The key changes after callLogin but before await idles the looper, so the adapter's
		// later check sees the new key and the verification fails.
		info.appkey = "other";
		assertEquals("finishLoginProcess Login_Error 验证失败!", await("finishLoginProcess"));
		assertFalse(op.isLogin());
	}

	@Test
	public void paysOnlyWhenTheStoreSaysPaidAndTheSignChecks() throws Exception {
		PlatformBase op = start("Oupeng");
		op.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo pay = order();
		pay.price = 10;
		op.callPayRecharge(activity, pay);
		assertEquals("finishPayProcess Pay_Cancel 取消支付!", await("finishPayProcess"));
		String url = (String) StandIn.given.get("op.pay");
		// The url lists its fields in this order: exorderno is the logged-in user id, and
		// cpprivateinfo joins the description and the product id. Only the part before the sign is
		// compared.
		assertEquals("quantity=1&appid=1000&waresid=1&exorderno=" + op.getLoginInfo().uId
				+ "&price=10&cpprivateinfo=desc-p60", url.substring(0, url.indexOf("&sign=")));

		StandIn.paid = true;
		op.callPayRecharge(activity, pay);
		assertEquals("finishPayProcess Pay_Success 支付成功!", await("finishPayProcess"));
		op.callPayRecharge(activity, pay);
		// As with login, the changed key makes the signature check on a paid result fail, so the
		// adapter reports failure despite the payment.
		info.appkey = "other";
		assertEquals("finishPayProcess Pay_Failure 支付成功，但是验证签名失败!", await("finishPayProcess"));
	}

	@Test
	public void accountManageLogsInAgainOnlyBeforeTheGame() throws Exception {
		PlatformBase op = start("Oupeng");
		op.callLogin(activity);
		await("finishLoginProcess Login_Success");
		// A second login while already logged in only shows a toast and adds no report.
		op.callLogin(activity);
		assertTrue(ShadowToast.showedToast("已登录!"));
		StandIn.id = "20002";
		op.callAccountManage(activity);
		await("finishLoginProcess Login_Success");
		assertEquals("20002", op.getLoginInfo().uName);

		op.setEnteredGame(true, null);
		// In the game, account manage only shows a toast, and the account stays the same.
		op.callAccountManage(activity);
		assertTrue(ShadowToast.showedToast("暂未开通!"));
		assertEquals("20002", op.getLoginInfo().uName);
	}
}
