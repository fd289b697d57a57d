// Stand-in for the Facebook Audience Network SDK, which is not served here: its load answers, on the
// main thread, as a network with no ad to fill it would, so nothing is ever shown.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
	private InterstitialAdListener listener;

	public InterstitialAd(Context context, String placementId) {
	}

	public void setAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					// Every load fails with no fill here; the real SDK calls onAdLoaded when an ad
					// is found.
					listener.onError(InterstitialAd.this, AdError.NO_FILL);
				}
			}
		});
	}

	public void destroy() {
		listener = null;
	}

	public boolean show() {
		return false;
	}
}
