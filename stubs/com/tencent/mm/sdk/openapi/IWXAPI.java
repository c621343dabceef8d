// Stand-in for WeChat's open SDK: the API object the game registers its app id with.
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {
	boolean registerApp(String appId);
}
