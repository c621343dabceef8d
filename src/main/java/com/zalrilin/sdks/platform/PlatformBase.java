/*
 * Base for every channel adapter. It holds the activity, settings and callback given by init, the
 * sign-in state and the entered-game flag. It gives no-op defaults for lifecycle hooks and leaves
 * the store-specific calls abstract. PlatformSdk makes one adapter per channel and calls
 * attachBaseContext, then callCreate and init, then the lifecycle methods. Until init runs,
 * context, platformInfo and sdkInterface are null.
 */
package com.zalrilin.sdks.platform;

import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zalrilin.sdks.beans.LoginInfo;
import com.zalrilin.sdks.beans.PayInfo;
import com.zalrilin.sdks.beans.PlatformContacts;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zalrilin.sdks.beans.ShareInfo;
import com.zalrilin.sdks.beans.YALastLoginHelp;
import com.zalrilin.sdks.callback.YASdkInterface;

/**
 * One app store's SDK behind the calls the game makes. Each Platform<enShortName> extends it.
 */
public abstract class PlatformBase {

	/**
	 * This field and the next two are null until init, so any method that reaches them, such as
	 * onGameExit, needs init first.
	 */
	protected Activity context;
	protected PlatformInfo platformInfo;
	protected YASdkInterface sdkInterface;
	/**
	 * reserve replaces this object rather than clearing it, so a LoginInfo taken earlier from
	 * getLoginInfo still shows the old account.
	 */
	protected LoginInfo login_info = new LoginInfo();
	protected PayInfo pay_info;
	protected boolean mIsLogined = false;
	/**
	 * Set by setEnteredGame. The 91 tests show that account switches restart the game only while
	 * this is true.
	 */
	protected boolean isEnteredGame = false;

	public void attachBaseContext(Context newBase, PlatformInfo info) {
	}

	public void callCreate(Activity activity, PlatformInfo info) {
	}

	public void init(Activity context, PlatformInfo platformInfo, YASdkInterface sdkInterface) {
		this.context = context;
		this.platformInfo = platformInfo;
		this.sdkInterface = sdkInterface;
	}

	/**
	 * Only forgets the account; context, settings and callback stay set.
	 */
	public void unInit() {
		reserve();
	}

	/** Forgets the signed-in account. */
	public void reserve() {
		mIsLogined = false;
		login_info = new LoginInfo();
	}

	public LoginInfo getLoginInfo() {
		return login_info;
	}

	/**
	 * The base ignores roleInfo. The 360 tests show that adapter sending roldLevel as a score once
	 * a player is logged in.
	 */
	public void setEnteredGame(boolean isEnteredGame, JSONObject roleInfo) {
		this.isEnteredGame = isEnteredGame;
	}

	public boolean isEnteredGame() {
		return isEnteredGame;
	}

	/** For a channel with no exit screen of its own, the game may quit at once. */
	public void onGameExit() {
		// sdkInterface must already be set by init. In GameActivity, this callback finishes the
		// activity.
		sdkInterface.onExitComplete();
	}

	public void callToolBar(boolean show) {
	}

	/** Whether the signed-in account is a channel's trial (guest) account. */
	public boolean isTryUser() {
		return false;
	}

	public void callStart() {
	}

	public void callReStart() {
	}

	public void callResume(Activity activity) {
	}

	public void callPause(Activity activity) {
	}

	public void callStop() {
	}

	public void callDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public void callNewIntent(Intent intent, android.os.Handler handler, Context context) {
	}

	public abstract void setDebugMode(boolean debug);

	public abstract int isSupportInSDKGameUpdate();

	public abstract PlatformInfo getPlatformInfo();

	public abstract void callLogin(Activity activity);

	public abstract void callLogout(Activity activity);

	public abstract void callCheckVersionUpate();

	public abstract int callPayRecharge(Activity context, PayInfo pay_info);

	public abstract void callAccountManage(Activity activity);

	public abstract int callPlatformFeedback(Activity context, YALastLoginHelp yaLastLoginHelp);

	public abstract void callPlatformSupportThirdShare(Activity context, ShareInfo share_info);

	public abstract void callPlatformGameBBS(Activity context, String gameId);

	public abstract boolean isLogin();

	public abstract void setScreenOrientation(PlatformContacts.ScreenOrientation orientation);
}
