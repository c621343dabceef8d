// Stand-in for Lenovo's pay SDK: started with the pay app id; pay itself goes through LenovoGameApi.
package com.lenovo.mpay.ifmgr;

import android.app.Activity;

public class SDKApi {
	public static void init(Activity activity, int type, String appId) {
	}
}
