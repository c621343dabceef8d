// Stand-in for 4399's game SDK: the answers of its version check.
package com.ssjjsy.net;

public interface SsjjsyVersionUpdateListener {
	void onSsjjsyException(SsjjsyException e);

	void onNotSDCard();

	void onNotNewVersion();

	void onNormalUpdateLoading();

	void onNetWorkError();

	void onForceUpdateLoading();

	void onCancelNormalUpdate();

	void onCancelForceUpdate();

	void onCheckVersionFailure();
}
