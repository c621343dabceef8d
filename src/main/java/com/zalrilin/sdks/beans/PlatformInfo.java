/*
 * PlatformSDKApplication sets each public field from the manifest entry of the same name, then
 * passes the object to the adapter.
 */
package com.zalrilin.sdks.beans;

/** A channel's settings, read from the manifest's meta-data under the field names. */
public class PlatformInfo {
	public String appID;
	public String appkey;
	public String appsecret;
	public String publicstr;
	public String payidstr;
	public String payaddr;
	public String gameName;
	public String gameID;
	public String enShortName;
	public int cpID;
	public int svrID;
	public int serviceId;
	public int screenOrientation;
	/**
	 * Static, so it is shared by every instance; getFields also returns it, so a manifest entry
	 * named Rid sets it too.
	 */
	public static int Rid;
	public boolean isDebug;
}
