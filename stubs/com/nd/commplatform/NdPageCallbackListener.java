// Stand-in for the 91 platform SDK: the listeners of its pause and exit pages.
package com.nd.commplatform;

import android.content.Context;

public class NdPageCallbackListener {
	public abstract static class OnPauseCompleteListener {
		public OnPauseCompleteListener(Context ctx) {
		}

		public abstract void onComplete();
	}

	public abstract static class OnExitCompleteListener {
		public OnExitCompleteListener(Context ctx) {
		}

		public abstract void onComplete();
	}
}
