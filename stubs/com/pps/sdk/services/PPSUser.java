// Stand-in for PPS's game SDK: the signed-in account.
package com.pps.sdk.services;

public class PPSUser {
	public String uid;
	public String name;
	public String timestamp;
	public String sign;
}
