// Stand-in for the Appnext SDK, which is not served here: an interstitial whose load finds no ad,
// so none of its callbacks is ever called.
package com.appnext.ads.interstitial;

import android.content.Context;

import com.appnext.core.callbacks.OnAdClicked;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdLoaded;

public class Interstitial {
	public Interstitial(Context context, String placementId, InterstitialConfig config) {
	}

	public void setOnAdLoadedCallback(OnAdLoaded callback) {
	}

	public void setOnAdClosedCallback(OnAdClosed callback) {
	}

	public void setOnAdClickedCallback(OnAdClicked callback) {
	}

	/**
	 * Loads nothing and never calls back here, while the Appnext interstitial fetches an ad and
	 * reports through these callbacks.
	 */
	public void loadAd() {
	}

	public void showAd() {
	}
}
