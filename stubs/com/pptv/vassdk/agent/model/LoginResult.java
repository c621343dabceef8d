// Stand-in for PPTV's game SDK: the account its sign-in screen hands back.
package com.pptv.vassdk.agent.model;

public class LoginResult {
	private final String userId;
	private final String bindUsrName;
	private final String sessionId;

	public LoginResult(String userId, String bindUsrName, String sessionId) {
		this.userId = userId;
		this.bindUsrName = bindUsrName;
		this.sessionId = sessionId;
	}

	public String getUserId() {
		return userId;
	}

	public String getBindUsrName() {
		return bindUsrName;
	}

	public String getSessionId() {
		return sessionId;
	}
}
