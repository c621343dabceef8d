/*
 * Callback pair: onResponse receives a response as text, and onCancelled signals cancellation.
 */
package com.zalrilin.sdks.platform;

public interface SdkHttpListener {
	public void onResponse(String responseText);

	public void onCancelled();
}
