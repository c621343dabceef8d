// Stand-in for AppChina's user SDK: what the player did in the account center or the toolbar.
package com.appchina.usersdk;

public interface AccountCenterListener {
	void onLogout();

	void onChangeAccount(Account oldAccount, Account newAccount);
}
