// Stand-in for the Google Mobile Ads interstitial: an ad service, not rebuilt here.
// It never loads nor shows an ad.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	/**
	 * The id is dropped here, unlike the SDK, which keeps it.
	 */
	public void setAdUnitId(String adUnitId) {
	}
}
