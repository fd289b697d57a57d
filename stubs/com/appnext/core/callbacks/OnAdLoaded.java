// Stand-in for the Appnext SDK, which is not served here: an interstitial callback.
package com.appnext.core.callbacks;

public interface OnAdLoaded {
	void adLoaded();
}
