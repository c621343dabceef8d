/*
 * Adapts a KugouPayManager-based SDK to PlatformBase. init registers four anonymous listeners with
 * the manager, which reports login, account changes and UI back presses through them. The IClient
 * supplies a fixed server id and role, the game id parsed from platformInfo and a random order id,
 * and it builds extension params from pay_info and login_info. The account listener fills
 * mIsLogined and login_info, which callLogin, isLogin and callAccountManage read. callPayRecharge
 * stores pay_info, the field getExtendParams reads, before it calls recharge.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.kugou.pay.android.IAccountStateListener;
import com.kugou.pay.android.IClient;
import com.kugou.pay.android.IKugouBackListener;
import com.kugou.pay.android.IRegisterListener;
import com.kugou.pay.android.UserAccount;
import com.kugou.pay.android.ui.KugouPayManager;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.util.HashMap;
import java.util.UUID;

/** 
 * 酷狗接口
 */
public class PlatformKuGou extends PlatformBase {

	/**
	 * Values the manager pulls on demand; server id 1 and the role string are fixed.
	 */
	private IClient mClient = new IClient(){
		@Override
		public int getServerId() {
			return 1;
		}

		@Override
		public String getRole() {
			return "酷狗角色";
		}

		@Override
		public int getGameId() {
			// "1234" gives 1234. A gameID that is not a decimal int makes parseInt throw
			// NumberFormatException.
			return Integer.parseInt(platformInfo.gameID);
		}

		// Each call returns a fresh random UUID string, e.g. 36 characters with hyphens.
		@Override
		public String createNewOutOrderId() {
			// 随机生成订单号
			return UUID.randomUUID().toString();
		}

		// Example: description "gold", product_id "p1", enShortName "kg" and uId "42" give
		// "gold-p1-kg42". pay_info must already be set, or the concatenation throws
		// NullPointerException.
		@Override
		public HashMap<String, Object> getExtendParams() {
			// 扩展参数
			// p1:描述信息 ; p2:道具ID ; p3:渠道; p4:用户UID;
			String extInfo = pay_info.description+"-"+pay_info.product_id+"-"+platformInfo.enShortName+login_info.uId;
			HashMap<String, Object> extendMap = new HashMap<>();
			extendMap.put("Extension1", extInfo);
			// Extension2 is stored with a null value, which HashMap accepts.
			extendMap.put("Extension2", null);
			return extendMap;
		}

		@Override
		public boolean getIsRebootGameAfterAccountChange() {
			// 切换账号后不重启游戏
			return false;
		}

		@Override
		public void getGameCloseMethod() {
			
		}
	};
	
	/**
	 * onAccountChanged and onLoginSuccess do the same work: the token becomes sessionId, and the
	 * user name fills both uId and uName before success is reported.
	 */
	private IAccountStateListener mAccountListener =  new IAccountStateListener(){
		@Override
		public void onAccountChanged(UserAccount account) {
			// 账号变化
			String uId = account.getUserName();
			String token = account.getToken();
			login_info.loginState = PlatformContacts.LoginState.Login_Success;
			login_info.sessionId = token;
			login_info.uId = uId;
			login_info.uName = uId;
			mIsLogined = true;
			sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "登录成功!");
			KugouPayManager.getInstance().showWelcomMessage(context);
		}

		@Override
		public void onLoginSuccess(UserAccount account) {
			String uId = account.getUserName();
			String token = account.getToken();
			login_info.loginState = PlatformContacts.LoginState.Login_Success;
			login_info.sessionId = token;
			login_info.uId = uId;
			login_info.uName = uId;
			mIsLogined = true;
			sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "登录成功!");
			KugouPayManager.getInstance().showWelcomMessage(context);
		}

		// A failure reports Login_Error but leaves mIsLogined unchanged.
		@Override
		public void onLoginFaile(UserAccount account, String message) {
			// 登陆失败，显示失败原因
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录失败!");
		}

	};

	private IRegisterListener mRegisterListener = new IRegisterListener(){
		@Override
		public boolean onRegisterListener() {
			Toast.makeText(context, "KugouPayManager.getInstance().userCenter()", Toast.LENGTH_SHORT).show();
			return false;
		}
	};

	private IKugouBackListener mKugouBackListener = new IKugouBackListener(){
		@Override
		public void onUserCenterBack() {
			Toast.makeText(context, "关闭用户中心", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onRegisterBack() {
			Toast.makeText(context, "登陆成功,点击进入游戏", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onRechargeBack() {
			Toast.makeText(context, "充值取消", Toast.LENGTH_SHORT).show();
		}

		// Only the login screen's back press reaches sdkInterface, as Login_Cancel; the other back
		// presses just show a toast.
		@Override
		public void onLoginBack() {
			// 登陆界面取消
			sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Cancel, "取消登陆!");
		}

	};
	
	@Override
	public void init(Activity ctx, PlatformInfo platformInfo,
					 YASdkInterface sdkInterface) {
		super.init(ctx, platformInfo, sdkInterface);
		// The four listener fields are set by field initializers, which run before any method, so
		// none is null when they are passed here.
		KugouPayManager.getInstance().init(ctx, mClient, mAccountListener, mRegisterListener, mKugouBackListener);
		mIsLogined = false;
		sdkInterface.onInitComplete(1);
	}

	@Override
	public void unInit() {
		super.unInit();
		mIsLogined = false;
	}
	
	@Override
	public void setDebugMode(boolean bDebug) {
		
	}
	
	@Override
	public int isSupportInSDKGameUpdate() {
		return 0;
	}
	
	@Override
	public PlatformInfo getPlatformInfo() {
		return platformInfo;
	}
	
	@Override
	public LoginInfo getLoginInfo() {
		return super.getLoginInfo();
	}

	@Override
	public void callLogout(Activity ctx) {
		// Clears only the local flag and reports Login_Not; the manager is not called.
		mIsLogined = false;
		sdkInterface.finishLogoutProcess(PlatformContacts.LoginState.Login_Not, "注销成功!");
	}
	
	@Override
	public int callPlatformFeedback(Activity ctx,
			YALastLoginHelp last_login_info) {
		return 0;
	}

	@Override
	public void callCheckVersionUpate() {
		
	}
	
	@Override
	public void callAccountManage(Activity ctx) {
		// After the game has been entered, only a toast shows. Before that, any login is cleared
		// and the user center opens.
		if (isEnteredGame()) {
			Toast.makeText(ctx, "暂未开通!", Toast.LENGTH_SHORT).show();
		} else {
			if (mIsLogined) {
				callLogout(ctx);
			}
			KugouPayManager.getInstance().userCenter();
		}
	}

	@Override
	public void callPlatformSupportThirdShare(Activity ctx,
			ShareInfo share_info) {
		
	}

	@Override
	public void callPlatformGameBBS(Activity ctx, String gameId) {
		
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}
	
	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation screenOrientation) {
		
	}
	 

	@Override
	public void callLogin(Activity ctx) {
		// While logged in, a repeat call only shows a toast and does not open the login screen
		// again.
		if (mIsLogined) {
			Toast.makeText(ctx, "已登录!", Toast.LENGTH_SHORT).show();
		} else {
			KugouPayManager.getInstance().onLoginGame();
		}
	}
	
	@Override
	public int callPayRecharge(final Activity ctx, PayInfo pay_info) {
		// pay_info is replaced before recharge, so getExtendParams builds its string from this
		// payment.
		this.pay_info = null;
		this.pay_info = pay_info;
		
		KugouPayManager.getInstance().recharge();
		return 0;
	}
}
