// Stand-in for the 91 platform SDK: hears the end of init.
package com.nd.commplatform;

public abstract class OnInitCompleteListener {
	protected abstract void onComplete(int resultCode);
}
