/*
 * Base activity holding helpers that subclasses share: store links that try the market app and
 * fall back to the web page, typed getters and setters over one private preferences file named
 * "ilvoc", connectivity checks, a files-directory picker, and a Google Mobile Ads listener. That
 * listener works through timeClickAd: a click that leaves the app records the time, and a close
 * more than TIME_AD later stores a future time under "lastclickad".
 */
package com.belravel.shortlovestories;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;

@SuppressLint("HandlerLeak")
public class BaseActivity extends FragmentActivity {

	/**
	 * In milliseconds; onAdClosed compares the time away after an ad click against it.
	 */
	public static final Long TIME_AD = 4000L;// Thời gian thoát khỏi
														// ứng dụng khi nhấn
														// Click ads, nếu nhỏ
														// hơn thì sẽ không dấu
														// Ads đến ngày
	public static final Long DAY_HIDE_AD = 1L;
	protected AdRequest adRequest;
	/**
	 * Zero means no pending click; set by onAdLeftApplication and cleared on each close.
	 */
	private Long timeClickAd = 0L;

	// so ngau nhien moi
	protected int old_rand = 0;

	// ADMOB
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF").build();
	}

	public void rateApp() {
		final String appPackageName = getPackageName();
		try {
			// The market: scheme needs a store app; without one ActivityNotFoundException is
			// thrown and the web store page is opened instead.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName)));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://play.google.com/store/apps/details?id="
							+ appPackageName)));

		}
		// "rated" is stored as true once either intent starts, whether or not the user actually
		// rates.
		setBoolPreference("rated", true);
	}

	/**
	 * Static, so shared by every instance; each method reloads them before use.
	 */
	private static SharedPreferences pref;
	private static SharedPreferences.Editor editor;

	public void setBoolPreference(String key, boolean value) {

		// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously and returns only after the
		// write.
		pref = getSharedPreferences("ilvoc", 0);
		editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void myApp() {
		try {
			startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://developer?id=Example+Studio")));
		} catch (android.content.ActivityNotFoundException anfe) {
			startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
		}
	}

	public void setPreference(String key, Long value) {

		pref = getSharedPreferences("ilvoc", 0);
		editor = pref.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public Long getLongPreference(String key) {
		pref = getSharedPreferences("ilvoc", 0);
		// Returns 0 for a missing key.
		return pref.getLong(key, 0);
	}

	public void setIntPreference(String key, int value) {

		pref = getSharedPreferences("ilvoc", 0);
		editor = pref.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public String getStringPreference(String key) {
		pref = getSharedPreferences("ilvoc", 0);
		// Null for a missing key; the overload below takes a caller-given default.
		return pref.getString(key, null);
	}

	public String getStringPreference(String key, String dfValue) {
		pref = getSharedPreferences("ilvoc", 0);
		return pref.getString(key, dfValue);
	}

	public void setStringPreference(String key, String text) {

		pref = getSharedPreferences("ilvoc", 0);
		editor = pref.edit();
		editor.putString(key, text);
		editor.commit();
	}

	public void clearPreference() {
		pref = getSharedPreferences("ilvoc", 0);
		editor = pref.edit();
		editor.clear();
		editor.commit();
	}

	public boolean isWifi() {
		try {
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// Any exception, such as no Wi-Fi network info on the device, yields false.
			return connMgr.getNetworkInfo(
					ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		} catch (Exception ex) {
		}

		return false;
	}

	public File getFileDir(Context context) {
		File dir;
		// getExternalFilesDir may return null, and then internal storage is used.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) && getExternalFilesDir(null) != null) {
			dir = getExternalFilesDir(null);
			dir.mkdir();
		} else {
			dir = context.getFilesDir();
		}

		// Create any required subdirectories
		File fileImage = new File(dir, "images");
		// Subdirectories are made only when "images" is absent, so an existing "images" folder
		// also skips creating the thumb folder.
		if (!fileImage.exists()) {
			fileImage.mkdir();
			File fileThumb = new File(dir, "examplestudio_thumb");
			fileThumb.mkdir();
		}
		return dir;
	}

	public boolean isInternetConnected() {
		boolean isStatus = false;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			// Check if we are connected or are in the process of being connected
			if (networkInfo != null && networkInfo.isConnected())
				isStatus = true;
		} catch (Exception ex) {

		}

		return isStatus;
	}

	public boolean isShowAd() {
		// Ads count as showable exactly when a network is connected.
		return isInternetConnected();
	}

	/**
	 * Inner class, so each instance reads and writes the enclosing activity's timeClickAd.
	 */
	public class MyAdListener extends AdListener {
		@Override
		public void onAdFailedToLoad(int i) {
			super.onAdFailedToLoad(i);

		}

		@Override
		public void onAdLeftApplication() {
			timeClickAd = System.currentTimeMillis();

			super.onAdLeftApplication();
		}

		@Override
		public void onAdLoaded() {
			super.onAdLoaded();
		}

		@Override
		public void onAdOpened() {
			super.onAdOpened();
		}

		@Override
		public void onAdClosed() {
			try {
				Long cur = System.currentTimeMillis();
				// Example: clicked at t and closed at t+10000 gives 10000 > 4000, so lastclickad
				// becomes the close time plus 3600*1*20*1000 = 72,000,000 ms (20 hours); a close
				// within 4000 ms stores nothing. The product is computed in long because
				// DAY_HIDE_AD is a Long.
				if (timeClickAd != 0 && (cur - timeClickAd) > TIME_AD) {
					setPreference("lastclickad", cur + 3600 * DAY_HIDE_AD * 20
							* 1000);
				}
				// Each close uses up the click it follows.
				timeClickAd = 0L;

			} catch (Exception ex) {

			}

			super.onAdClosed();
		}

	}

	/**
	 * One listener per activity instance, available for subclasses to attach to their ad views.
	 */
	public AdListener adln = new MyAdListener();

}
