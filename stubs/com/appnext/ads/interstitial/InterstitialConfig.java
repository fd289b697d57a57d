// Stand-in for the Appnext SDK, which is not served here: the interstitial's settings.
package com.appnext.ads.interstitial;

public class InterstitialConfig {
	public void setAutoPlay(boolean autoPlay) {
	}
}
