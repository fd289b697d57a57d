package com.belravel.helper;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that keeps the next allowed popup time in the "lastclickad" preference, shared with
 * BelravelHelper.isShowPopup.
 */
public class AdHelper extends AdListener {

	private BelravelHelper helper;
	private Long timeClickAd = 0L;
	private String nextShow = "lastclickad";
	private Activity adActivity;
	private Boolean isBanner = false;

	public AdHelper(Activity activity, boolean isBanner) {
		super();
		this.adActivity = activity;
		helper = new BelravelHelper(adActivity);
		this.isBanner = isBanner;
	}

	public boolean isInternetConnected() {
		return helper.isInternetConnected();
	}

	/**
	 * True only when online and the stored time has passed; an unset preference reads as 0, so the
	 * first check passes.
	 */
	public boolean isShowAd() {
		boolean shown = false;
		if (isInternetConnected()) {
			Long cu = System.currentTimeMillis();
			Long dateShowAd = helper.getLongPref(nextShow);
			if (cu >= dateShowAd) {
				shown = true;
			}
		}
		return shown;
	}
	
	@Override
	public void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
	}

	@Override
	public void onAdLeftApplication() {
		// Track ad click

		timeClickAd = System.currentTimeMillis();

		super.onAdLeftApplication();
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();
		// Banner loads do not move the popup time; a popup load holds the next one back for 15 s.
		if (!isBanner) {
			Long cur = System.currentTimeMillis();
			helper.setLongPref(nextShow, (cur + 15000L));
		}
	}

	@Override
	public void onAdOpened() {
		super.onAdOpened();
	}

	@Override
	public void onAdClosed() {
		// Failures while saving the next time are swallowed so the close callback still reaches
		// super.
		try {
			Long cur = System.currentTimeMillis();
			// If the ad was left more than TIME_AD ms before closing, the popup is held back for
			// HIDE_AD * 70 s, 3 * 70 s = 210 s; otherwise only 35 s. timeClickAd of 0 means no
			// click was tracked.
			if (timeClickAd != 0 && (cur - timeClickAd) > Config.TIME_AD) {
				helper.setLongPref(nextShow, (cur + Config.HIDE_AD * 70 * 1000));
			} else {
				helper.setisShowAd(System.currentTimeMillis() + 35000);
			}
			// Each close uses up the click it follows.
			timeClickAd = 0L;
		} catch (Exception e) {
			
		}

		super.onAdClosed();
	}
}
