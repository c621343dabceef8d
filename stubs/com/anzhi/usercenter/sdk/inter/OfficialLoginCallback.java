// Stand-in for AnZhi's user center SDK: the game's own (official) account sign-in.
package com.anzhi.usercenter.sdk.inter;

public interface OfficialLoginCallback {
	void onOfficialLoginResult(String json);

	boolean issexistofficeaccount();

	String login(String username, String password, String registerType, String deviceId);

	void cplogin();
}
