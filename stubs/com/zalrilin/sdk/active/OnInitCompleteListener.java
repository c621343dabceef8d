// Stand-in for the maker's own channel SDK: the answer to Init.
package com.zalrilin.sdk.active;

public abstract class OnInitCompleteListener {
	protected void onComplete(int status) {
	}

	protected void onFailed(int code, String msg) {
	}
}
