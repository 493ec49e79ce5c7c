// Stand-in for the Google Mobile Ads request: an ad service, not rebuilt here.
// Test devices are taken and dropped, since no ad is ever asked for.
package com.google.android.gms.ads;

public class AdRequest {
	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
