/*
 * Connects the GameCenterService login and payment SDK to the PlatformBase contract. init reads a
 * channel id from the channel.properties asset, or falls back to a built-in default. It then
 * writes the app keys into the SDK's static Config and registers one listener whose callbacks fill
 * the inherited login_info, set mIsLogined and report to sdkInterface. callLogin opens the SDK
 * login screen only while mIsLogined is false, so logging out here just clears that flag.
 * callPayRecharge reads login_info.uId, so it depends on an earlier successful login.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.widget.Toast;

import com.fiveone.gamecenter.netconnect.bean.UserInfo;
import com.fiveone.gamecenter.netconnect.listener.AccountStatusListener;
import com.fiveone.gamecenter.sdk.Config;
import com.fiveone.gamecenter.sdk.GameCenterService;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONObject;

public class PlatformFiveOne extends PlatformBase{
	
	@Override
	public void init(Activity context, PlatformInfo platformInfo,
			YASdkInterface sdkInterface) {
		super.init(context, platformInfo, sdkInterface);
		// Default channel, used when the asset is missing, cannot be read or is empty.
		String channelId = "51034999";		
		try {
			InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open("channel.properties"));
			BufferedReader bufReader = new BufferedReader(inputReader);
			String line="";
			String Result="";
			// Lines are joined with no separator, so a file holding "123" and then "45" gives the
			// channel "12345".
			while((line = bufReader.readLine()) != null)
			{
			    Result += line;
			}
			bufReader.close();
			// An empty asset keeps the default. An IOException while opening or reading also keeps
			// it, because the catch block is empty.
			if(!Result.equals("")){
				channelId = Result;
			}
		} catch (IOException e) {
		}
		
		// These static fields are assigned before initSDK is called, so they already hold the
		// platform values when the SDK starts.
		Config.GAME_CENTER_APP_KEY = platformInfo.appkey;
		Config.GAME_CENTER_PRIVATE_KEY = platformInfo.publicstr;
		// Registration success and login success are handled the same way: each copies the user
		// name and the numeric user id, as a string, into login_info and marks the session as
		// logged in.
		GameCenterService.initSDK(context,channelId, new AccountStatusListener() {
			@Override
			public void onRegisterSuccess(UserInfo userInfo) {
				login_info.loginState = PlatformContacts.LoginState.Login_Success;
				login_info.uName = userInfo.getUsername();
				login_info.uId = String.valueOf(userInfo.getUserId());
				mIsLogined = true;
				sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "注册成功");
			}
			
			@Override
			public void onRegisterAccountExists() {
				// An existing account only shows a toast. No login result is reported to
				// sdkInterface.
				Toast.makeText(context, "注册结束", Toast.LENGTH_SHORT).show();
				
			}
			
			@Override
			public void onLoginSuccess(UserInfo userInfo) {
				login_info.loginState = PlatformContacts.LoginState.Login_Success;
				login_info.uName = userInfo.getUsername();
				login_info.uId = String.valueOf(userInfo.getUserId());
				mIsLogined = true;
				sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "登录成功");
			}
			
			@Override
			public void onLoginPwdError() {
				mIsLogined = false;
				sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录密码错误");
			}
			
			@Override
			public boolean onLoginPageClose(Activity activity) {
				// Closing the login page only shows a toast and never calls finishLoginProcess, so
				// the caller receives no cancel result.
				Toast.makeText(context, "登录界面结束", Toast.LENGTH_SHORT).show();
				return false;
			}
			
			@Override
			public void onFailed() {
				mIsLogined = false;
				sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "出现错误");
			}
		});
		// Completion is reported at once with 1, without waiting for any SDK callback.
		sdkInterface.onInitComplete(1);
	}

	@Override
	public void setEnteredGame(boolean isEnteredGame, JSONObject jsonData) {
		super.setEnteredGame(isEnteredGame, jsonData);
		try {
			// The zone id is passed as both arguments. A missing key makes JSONObject.get throw,
			// and a null jsonData throws too; both are swallowed, so the role name and level call
			// is also skipped.
			GameCenterService.setLoginServer(context, String.valueOf(jsonData.get("zoneId")), String.valueOf(jsonData.get("zoneId")));
			GameCenterService.setGameRoleNameAndGameLevel(context, String.valueOf(jsonData.get("roldName")), String.valueOf(jsonData.get("roldLevel")));
		} catch (Exception e) {
		}
	}
	
	@Override
	public void setDebugMode(boolean debug) {
		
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
	public void callLogout(Activity context) {
		// Only the local flag is cleared. The SDK is not told, and login_info keeps its previous
		// values.
		mIsLogined = false;
	}
	
	@Override
	public void callCheckVersionUpate() {
	}

	@Override
	public void callAccountManage(Activity context) {
		// Once the player is in a game, account switching is refused with a toast. Before that,
		// any session is dropped first so that callLogin gets past its mIsLogined check and shows
		// the login screen again.
		if(isEnteredGame()){
			Toast.makeText(context, "暂未开通", Toast.LENGTH_SHORT).show();
		}else{
			if (mIsLogined) {
				callLogout(context);
			}
        	callLogin(context);
		}
	}

	@Override
	public int callPlatformFeedback(Activity context, YALastLoginHelp yaLastLoginHelp) {
		return 0;
	}

	@Override
	public void callPlatformSupportThirdShare(Activity context,
			ShareInfo share_info) {
	}

	@Override
	public void callPlatformGameBBS(Activity context, String url) {
	}

	@Override
	public boolean isLogin() {
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {
	}
	
	@Override
    public void callLogin(Activity context) {
		if (!mIsLogined) {
			GameCenterService.startLoginActivity(context);
		}
    }

    @Override
    public int callPayRecharge(Activity context, PayInfo pay_info) {
		this.pay_info = pay_info;
		// Example: description "s1", product_id "p9", enShortName "ab" and uId "77" give
		// "s1-p9-ab77". No separator comes before the user id.
		String orderExtra = pay_info.description + "-" + pay_info.product_id + "-" + platformInfo.enShortName
				+ login_info.uId;
		// The price is truncated to an int before it becomes a string, so 6.9 is sent as "6". The
		// method always returns 0 and does not report the payment outcome.
		GameCenterService.startGamePayActivity(context, orderExtra,String.valueOf((int)pay_info.price));
		return 0;
	}
}
