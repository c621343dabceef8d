package com.zalrilin.sdks.platform;

/** A channel whose adapter is a singleton, as Openqq's is, for PlatformSdk to pick. */
public class PlatformProbe extends PlatformBDYD {
	static PlatformProbe made;

	public static PlatformProbe getInstance() {
		if (made == null) {
			made = new PlatformProbe();
		}
		return made;
	}
}
