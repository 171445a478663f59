// Stand-in for the Google Mobile Ads SDK, not the SDK: no ad service is reached. A requested ad is
// loaded at once, and show() only logs "show" under the tag InterstitialAd and uses the ad up.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
	private String mAdUnitId;
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		mAdUnitId = adUnitId;
	}

	/**
	 * The request is ignored here; the SDK sends it with the load.
	 */
	public void loadAd(AdRequest adRequest) {
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		Log.i("InterstitialAd", "show " + mAdUnitId);
		mLoaded = false;
	}
}
