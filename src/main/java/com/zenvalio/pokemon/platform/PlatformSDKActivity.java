/*
 * Connects the game activity to a platform SDK and a push service, and registers with WeChat. Each
 * lifecycle callback is forwarded to the platform SDK singleton: super runs first on start-type
 * events, but last in onStop and onDestroy. onCreate also reads a WeChat app id from the manifest
 * metadata into ZalrilinConfig before using it.
 */
package com.zenvalio.pokemon.platform;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zalrilin.push.pushsdk.PushManager;
import com.zalrilin.sdks.PlatformSdk;
import com.zalrilin.sdks.beans.PlatformInfo;
import com.zenvalio.GameMaincpp;
import com.zenvalio.pokemon.GameActivity;
import com.zenvalio.pokemon.GameConfig;
import com.zenvalio.pokemon.ZalrilinConfig;

public class PlatformSDKActivity extends GameActivity {

	/**
	 * Shared across instances and handed to the SDK in onCreate, so it should be assigned before
	 * the activity is created.
	 */
	public static PlatformInfo platformInfo;

	public PlatformSDKActivity()
	{
		mGameCfg = new GameConfig(this,GameMaincpp.enPlatform);
	}
	private boolean doInitWeChat = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushManager.getInstance().onCreate(this);
		
		PlatformSdk.getInstance().onActivityCreate(this, platformInfo);
		
		// A lookup failure or an absent WX_APP_ID key leaves ZalrilinConfig.WX_APP_ID as it was;
		// the flag is still set, so the lookup is not retried on this instance.
		if(doInitWeChat == false){
			ApplicationInfo appInfo = null;
			try {
				 appInfo = this.getPackageManager().getApplicationInfo(getPackageName(),
						PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e) {
			}

			if(appInfo != null && appInfo.metaData != null)
			{
				String WX_APP_ID = appInfo.metaData.getString("WX_APP_ID");
				if(WX_APP_ID != null)
				{
					ZalrilinConfig.WX_APP_ID = WX_APP_ID;
				}
			}
			doInitWeChat = true;
		}

		// A null or empty id skips WeChat registration, leaving api unset by this method.
		if(ZalrilinConfig.WX_APP_ID != null && !ZalrilinConfig.WX_APP_ID.equals(""))
		{
			api = WXAPIFactory.createWXAPI(this, ZalrilinConfig.WX_APP_ID, false);
			api.registerApp(ZalrilinConfig.WX_APP_ID);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PlatformSdk.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PlatformSdk.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		PlatformSdk.getInstance().onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		PlatformSdk.getInstance().onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		PlatformSdk.getInstance().onRestart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		PlatformSdk.getInstance().onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onDestroy() {
		// The SDK is torn down before the superclass, the reverse of the start-type callbacks.
		PlatformSdk.getInstance().onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		PlatformSdk.getInstance().onStop();
		super.onStop();
	}
}
