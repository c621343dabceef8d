/*
 * Connects the Ssjjsy SDK and its Plugin overlay to PlatformBase. init sets up the SDK with appID
 * and appkey, logs that the activity opened and reports success at once. Login goes through
 * authorize or switchUser with an SsjjLoginDialog. Its onComplete compares the returned signature
 * with an MD5 computed using appsecret before it marks the session as logged in. setEnteredGame
 * reports the server and registers a plugin listener that shows the Plugin once it is ready. The
 * activity lifecycle calls are forwarded to Plugin so that it follows the host activity.
 */
package com.zalrilin.sdks.platform;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.ssjjsy.net.DialogError;
import com.ssjjsy.net.Plugin;
import com.ssjjsy.net.Ssjjsy;
import com.ssjjsy.net.SsjjsyDialogListener;
import com.ssjjsy.net.SsjjsyException;
import com.ssjjsy.net.SsjjsyPluginListener;
import com.ssjjsy.net.SsjjsyVersionUpdateListener;
import com.ssjjsy.sdk.SdkListener;
import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;
import com.zalrilin.sdks.utils.YALog;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PlatformGame4399 extends PlatformBase {

	@Override
	public void init(Activity context, PlatformInfo platformInfo,YASdkInterface sdkInterface) {
		super.init(context, platformInfo,sdkInterface);
		Ssjjsy.init(context, platformInfo.appID, platformInfo.appkey);
		//log打开
        Ssjjsy.getInstance().activityOpenLog(context);
        // Setup is synchronous here, so onInitComplete(1) follows directly without waiting for a
        // callback.
        sdkInterface.onInitComplete(1);
	}
	
	@Override
	public void unInit() {
		// Tells the SDK the app is exiting before the base class runs its own teardown.
		Ssjjsy.getInstance().exitApp(context);
		super.unInit();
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
		// Only the local flag is cleared. The SDK's own login state is untouched, so
		// callAccountManage may still find Ssjjsy's isLogin() true and switch users.
		mIsLogined = false;
	}
	
	@Override
	public void callCheckVersionUpate() {
		
		// Every outcome only shows a toast except the two cancel cases. Cancelling a normal update
		// goes on to the login dialog, and cancelling a forced update finishes the activity.
		Ssjjsy.getInstance().versionUpdate(context, new SsjjsyVersionUpdateListener() {
			
			@Override
			public void onSsjjsyException(SsjjsyException e) {
				Toast.makeText(context, "异常", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onNotSDCard() {
				Toast.makeText(context, "没有检查到SD卡", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onNotNewVersion() {
				Toast.makeText(context, "没有发现新版本", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onNormalUpdateLoading() {
				Toast.makeText(context, "一般更新中", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onNetWorkError() {
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onForceUpdateLoading() {
				Toast.makeText(context, "强制更新中", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancelNormalUpdate() {
				Ssjjsy.getInstance().authorize(context, new SsjjLoginDialog());
				Toast.makeText(context, "取消一般更新", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCancelForceUpdate() {
				context.finish();
				Toast.makeText(context, "取消强制更新", Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onCheckVersionFailure() {
				Toast.makeText(context, "版本检查失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void callAccountManage(Activity context) {
		// Account switching is refused once the player has entered a game.
		if(isEnteredGame()){
			Toast.makeText(context, "暂未开通!", Toast.LENGTH_SHORT).show();
			return;
		}
		// 先判断用户是否已经登录
		if (Ssjjsy.getInstance().isLogin()) {
	        // 切换用户
			Ssjjsy.getInstance().switchUser(context, new SsjjLoginDialog());
	    } else {
	    	// Reached when the SDK has no session. Otherwise switchUser runs with the same kind of
	    	// listener, so both paths end in SsjjLoginDialog.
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
		// Opens the url with ACTION_VIEW. startActivity throws ActivityNotFoundException if no app
		// can handle the resulting Uri.
		Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
	}

	@Override
	public boolean isLogin() {
		// Returns this class's flag, which only a verified onComplete sets to true. It is not
		// Ssjjsy's own isLogin().
		return mIsLogined;
	}

	@Override
	public void setScreenOrientation(PlatformContacts.ScreenOrientation orientation) {
	}
	
	@Override
    public void callLogin(Activity context) {
		SsjjLoginDialog loginDialog = new SsjjLoginDialog();
        if (loginDialog != null) {
            Ssjjsy.getInstance().authorize(context, loginDialog);
        }
    }

    @Override
    public int callPayRecharge(Activity context, PayInfo pay_info) {
    	this.pay_info = null;
        this.pay_info = pay_info;
        // The server id is taken from description, the same value that starts the extra.
        Ssjjsy.getInstance().setServerId(pay_info.description);
    	// Example: description "s1", product_id "p9", enShortName "ab" and uId "77" give
    	// "s1-p9-ab77".
    	String extra = pay_info.description + "-" + pay_info.product_id + "-" + platformInfo.enShortName
        + login_info.uId;
		// The price is truncated to an int, so 6.9 is sent as 6. The payment result is not
		// reported, and 0 is always returned.
		Ssjjsy.getInstance().pay(context, (int)pay_info.price, extra);
		return 0;
	}
    
    @Override
    public void setEnteredGame(boolean flag,JSONObject jsonData){
    	super.setEnteredGame(flag, jsonData);
    	try {
    		// A missing zoneId throws JSONException. That skips loginServerLog, but the plugin
    		// listener below is still registered.
    		Ssjjsy.getInstance().setServerId(jsonData.getString("zoneId"));
			Ssjjsy.getInstance().loginServerLog(context);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	// A new listener is set on every call. Once the plugin reports success, the listener
    	// attaches mSdkListener and shows the Plugin over context.
    	Ssjjsy.getInstance().setPluginListener(new SsjjsyPluginListener() {
    		@Override
            public void onSuccess() {
    			YALog.i("SsjjsyPluginListener.onSuccess()");
                Plugin.getInstance().setSdkListener(mSdkListener);
                Plugin.getInstance().show(context);
            }
    	});
    }
    
    @Override
    public void callStart() {
    	super.callStart();
        Plugin.getInstance().onStart();
    }
    
    @Override
    public void callReStart() {
    	super.callReStart();
        Plugin.getInstance().onRestart();
    }
    
    @Override
    public void callStop() {
    	super.callStop();
        Plugin.getInstance().onStop();
    }
    
    @Override
    public void callDestroy() {
    	// The plugin's onDestroy is invoked through the SDK before the base teardown, and
    	// Plugin.onDestroy runs after it.
    	Ssjjsy.getInstance().invokePlugin(context, 0, "onDestroy", null);
		super.callDestroy();
        Plugin.getInstance().onDestroy();
    }
    
    @Override
    public void callResume(Activity activity) {
		super.callResume(activity);
        Plugin.getInstance().onResume();
    }
    
    @Override
    public void callPause(Activity activity) {
		super.callPause(activity);
        Plugin.getInstance().onPause();
    }
    
    /**
     * Handles the plugin's screenshot requests by capturing natively and posting the success flag
     * with the file name. It returns false whatever the capture result.
     */
    private SdkListener mSdkListener = new SdkListener() {

        @Override
        public boolean onScreenShot(String saveName, int startX, int startY, int width, int height) {
            boolean isSuccessed = nativeScreenShot(saveName, startX, startY,  width,  height);
            Plugin.getInstance().postResult(isSuccessed,saveName);
            return false;
        }
    };
    
    /**
     * Implemented in native code. Calling it while no library has registered the method throws
     * UnsatisfiedLinkError.
     */
    private native static boolean nativeScreenShot(String saveName, int startX,
            int startY, int width, int height);
    
    class SsjjLoginDialog implements SsjjsyDialogListener
    {
        public void onComplete(Bundle values)
        {
            String username = values.getString("username");
            String timestamp = values.getString("timestamp");
            String signStr = values.getString("signStr");
            String suid = values.getString("suid");
            // login_info is filled before verification and reset if the signatures do not match. A
            // failed check therefore leaves Login_Error with an empty id and name.
            login_info.loginState = PlatformContacts.LoginState.Login_Success;
			login_info.uId = suid;
			login_info.uName = username;
            // 将返回的signStr与本地计算的签名对比，相同则登录成功
            String nowsignStr = DigestUtils.md5Hex(suid + "&" + timestamp + "&" + platformInfo.appsecret);
            // A null signStr never matches, because equals returns false for null. On a mismatch
            // the SDK's cached data is cleared and the failure is reported.
            if(nowsignStr.equals(signStr)){
                login_info.loginState = PlatformContacts.LoginState.Login_Success;
                mIsLogined = true;
    			sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Success, "登录成功");
            } else {
                login_info.loginState = PlatformContacts.LoginState.Login_Error;
                login_info.uId = "";
                login_info.uName = "";
                // 清除本地缓存
                Ssjjsy.getInstance().cleanLocalData(context);
                sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "验证失败");
            }
        }       

        public void onError(DialogError e)
        {
            // Errors and SDK exceptions both report Login_Error with the message, while onCancel
            // reports Login_Cancel. None of these three handlers changes mIsLogined.
            Toast.makeText(context, "登录错误 : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录错误 : " + e.getMessage());
        }

        public void onCancel()
        {
            Toast.makeText(context, "登录取消", Toast.LENGTH_SHORT).show();
            sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Cancel, "登录取消");
        }

        public void onSsjjsyException(SsjjsyException e) {
            Toast.makeText(context, "登录异常 : " + e.getMessage(), Toast.LENGTH_SHORT).show();
            sdkInterface.finishLoginProcess(PlatformContacts.LoginState.Login_Error, "登录异常 : " + e.getMessage());
        }
    }
}
