package com.zalrilin.sdks.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.appchina.usersdk.AccountManager;
import com.zalrilin.sdks.beans.PayInfo;

import standin.StandIn;

public class PlatformYingYongHuiTest extends PlatformTestBase {

	@Test
	public void logsInWithEachAccountAndReportsAFailedOne() throws Exception {
		PlatformBase p = start("YingYongHui");
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 10001", await("finishLoginProcess"));
		assertEquals("player", p.getLoginInfo().uName);
		assertTrue(p.getLoginInfo().sessionId.startsWith("tk"));
		assertEquals("shown", StandIn.given.get("yyh.toolbar"));
		p.callLogout(activity);
		assertEquals("finishLogoutProcess Login_Not quit", await("finishLogoutProcess"));
		StandIn.id = "20002";
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Success 20002", await("finishLoginProcess"));
		p.callLogout(activity);
		// With no id, the failure reads 系统错误. Once AccountManager.loginError is 203 it reads 登录失败
		// instead, although the id is still null.
		StandIn.id = null;
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 系统错误", await("finishLoginProcess"));
		AccountManager.loginError = 203;
		p.callLogin(activity);
		assertEquals("finishLoginProcess Login_Error 登录失败", await("finishLoginProcess"));
	}

	@Test
	public void paysWithEveryOutcomeReported() throws Exception {
		PlatformBase p = start("YingYongHui");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		PayInfo order = order();
		// A price of 6.5 reaches the request as price=650, in hundredths. An unpaid store reports
		// Pay_Cancel on this channel, not Pay_Failure.
		order.price = 6.5f;
		p.callPayRecharge(activity, order);
		assertEquals("finishPayProcess Pay_Cancel 取消支付", await("finishPayProcess"));
		// Only the part before the sign is compared. The default order gives waresid 0, and
		// cpprivateinfo joins desc, product p60, the channel name and user id 10001.
		assertEquals("{notifyurl=http://localhost/pay, appid=1000, waresid=0, quantity=1, exorderno=ord1, price=650, cpprivateinfo=desc-p60-YingYongHui10001,",
				StandIn.given.get("iapppay.pay").toString().split(" sign=")[0]);
		StandIn.paid = true;
		PayInfo thirty = order();
		// With price 30 and product 3.gems, the request carries waresid=5 and price=3000, so the
		// ware is not fixed at 0.
		thirty.price = 30;
		thirty.product_id = "3.gems";
		p.callPayRecharge(activity, thirty);
		assertEquals("finishPayProcess Pay_Success 支付成功", await("finishPayProcess"));
		assertTrue(StandIn.given.get("iapppay.pay").toString().contains("waresid=5, quantity=1, exorderno=ord1, price=3000"));
		// Clearing the platform info's appkey turns the same paid order into Pay_Failure.
		p.getPlatformInfo().appkey = null;
		p.callPayRecharge(activity, thirty);
		assertEquals("finishPayProcess Pay_Failure 支付失败", await("finishPayProcess"));
	}

	@Test
	public void accountCenterSwitchesBeforeTheGameAndRestartsInIt() throws Exception {
		PlatformBase p = start("YingYongHui");
		p.callLogin(activity);
		await("finishLoginProcess Login_Success");
		StandIn.id = "20002";
		p.callAccountManage(activity);
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_SUCCESS", await("onSwitchAccount"));
		assertEquals("20002", p.getLoginInfo().uId);
		// Inside the game, a switch reports USER_SWITCH_ACCOUNT_RESTART and the login info keeps
		// 20002 rather than taking 30003.
		p.setEnteredGame(true, null);
		StandIn.id = "30003";
		p.callAccountManage(activity);
		assertEquals("onSwitchAccount USER_SWITCH_ACCOUNT_RESTART", await("onSwitchAccount"));
		assertEquals("20002", p.getLoginInfo().uId);
		// Out of the game again and with no account, the center logs out first. The failed login
		// that follows leaves the toolbar hidden.
		p.setEnteredGame(false, null);
		StandIn.id = null;
		p.callAccountManage(activity);
		assertEquals("finishLogoutProcess Login_Not quit", await("finishLogoutProcess"));
		assertEquals("finishLoginProcess Login_Error 系统错误", await("finishLoginProcess"));
		assertEquals("hidden", StandIn.given.get("yyh.toolbar"));
	}
}
