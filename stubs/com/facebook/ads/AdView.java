// Stand-in for the Facebook Audience Network SDK, which is not served here: an empty banner view
// that never fills.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View implements Ad {
	public AdView(Context context, String placementId, AdSize size) {
		super(context);
	}

	/** No ad is ever filled, so the banner takes no room. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(0, 0);
	}

	/**
	 * Requests nothing here, unlike the Audience Network banner, which fetches an ad.
	 */
	public void loadAd() {
	}

	public void destroy() {
	}
}
