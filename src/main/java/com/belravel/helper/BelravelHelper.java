/*
 * Collects Activity-bound utilities: custom toasts, store and app launching, connectivity checks,
 * SharedPreferences access, and the timing check for ads and popups. Store intents try the market
 * scheme first and fall back to a web address when no app handles it. Int and long values, and
 * clearPreference, use a preference file named after the package. String values use a separately
 * named file. The popup check compares the current time with the "lastclickad" long, which
 * AdHelper also writes.
 */
package com.belravel.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.belravel.shortlovestories.R;

public class BelravelHelper {

	private Activity activity;
	/**
	 * These are static, so all instances share them. Every method reassigns them before use, so no
	 * value carries over between calls.
	 */
	private static Editor editor;
	private static SharedPreferences pref;

	public BelravelHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Rebinds all later preference, toast and intent calls to the new activity.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * If the activity has no toast_layout_root view, the root is null and the layout is inflated
	 * without a parent.
	 */
	public void toast(String message) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast,
				(ViewGroup) activity.findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(message);

		Toast toast = new Toast(activity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}
	
	/**
	 * Same as the String version, but the text comes from a string resource id.
	 */
	public void toast(Integer messageId) {
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast,
				(ViewGroup) activity.findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.text);
		text.setText(messageId);

		Toast toast = new Toast(activity.getApplicationContext());
		toast.setGravity(Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	public void otherApps() {
		// ActivityNotFoundException is thrown when no installed app handles the market scheme. The
		// catch then opens the same page through a web address.
		try {
			activity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://developer?id=Example+Studio")));
		} catch (android.content.ActivityNotFoundException anfe) {
			activity
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/developer?id=Example+Studio")));
		}
	}
	
	@SuppressLint("DefaultLocale")
	public int getIconResource(int res){
		int icon = 0;
		switch (res) {
		case 20:			
			icon = R.drawable.ic_id20;			
			break;
		case 0:			
			icon = R.drawable.ic_newtips;			
			break;
		default:					
			break;
		}
		return icon;
	}

	public boolean isInternetConnected() {
		boolean connected = false;
		try {
			ConnectivityManager connMgr = (ConnectivityManager) activity
					.getSystemService(Activity.CONNECTIVITY_SERVICE);

			// The result is null when no network is active. That case, like any exception, leaves
			// the method returning false.
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();

			// are we connected?
			if (networkInfo != null && networkInfo.isConnected()) {
				connected = true;
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}

		return connected;

	}

	public void setLongPref(String key, Long value) {
		// commit writes synchronously, so a following getLongPref sees the new value.
		pref = activity.getSharedPreferences(activity
				.getPackageName(), Context.MODE_PRIVATE);
		editor = pref.edit();

		editor.putLong(key, value);
		editor.commit();
	}

	public Long getLongPref(String key) {
		pref = activity.getSharedPreferences(activity
				.getPackageName(), Context.MODE_PRIVATE);
		// A missing key reads as 0. An unset "lastclickad" therefore lets isShowPopup return true
		// at once.
		return pref.getLong(key, 0);
	}
	
	public void setIntPref(String key, int val) {
		pref = activity.getSharedPreferences(activity
				.getPackageName(), Context.MODE_PRIVATE);
		editor = pref.edit();

		editor.putInt(key, val);
		editor.commit();
	}

	public int getIntPref(String key) {
		pref = activity.getSharedPreferences(activity
				.getPackageName(), Context.MODE_PRIVATE);
		return pref.getInt(key, 0);
	}
	
	/**
	 * Same as the one-argument version, except the caller chooses the default for a missing key.
	 */
	public int getIntPref(String key, int value) {
		pref = activity.getSharedPreferences(activity
				.getPackageName(), Context.MODE_PRIVATE);
		return pref.getInt(key, value);
	}
	
	// Set a String Pref Value
	public void setPrefString(String key, String text){
		// Strings live in a separate preference file, so clearPreference leaves them in place.
		// getprefString returns null for a missing key.
		pref = activity.getSharedPreferences("ielts",
				Context.MODE_PRIVATE);
		editor = pref.edit();
		editor.putString(key, text);
		editor.commit();
	}
	
	//Get PrefString Value
	 public String getprefString(String key){
	  pref = activity.getSharedPreferences("ielts",
	    Context.MODE_PRIVATE);
	  return pref.getString(key, null);
	 }
	 
	 /**
	  * Clears every int and long value in the package-named file, including "lastclickad" and
	  * "saudio".
	  */
	 public void clearPreference() {
			pref = activity.getSharedPreferences(activity
					.getPackageName(), Context.MODE_PRIVATE);
			editor = pref.edit();

			editor.clear();	
			editor.commit();
		}
	 

	// ////////////////////////////////Static Function//////////////////////////////
	public static String firstUpperCase(String str) {
		// A null input throws NullPointerException and an empty one throws
		// StringIndexOutOfBoundsException; both are caught and return "". For example, "hello"
		// becomes "Hello", and only the first character changes.
		StringBuilder builder = null;
		String s = "";
		try {
			builder = new StringBuilder(str);
			builder.setCharAt(0,
					Character.toUpperCase(builder.charAt(0)));
			s = builder.toString();
		}catch(NullPointerException e){
			
		}
		catch(Exception e){
			
		}
		return s;
	}

	public void gotoApp(String appid) {
		// An installed app is launched directly. Otherwise its store page opens.
		if (!isAppInstalled(appid)) {
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + appid)));
			} catch (android.content.ActivityNotFoundException anfe) {
				activity
						.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ appid)));
			}

		} else {
			activity.startActivity(activity.getPackageManager()
					.getLaunchIntentForPackage(appid));
		}
	}

	public void rateUs(String appid) {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("market://details?id=" + appid)));
		} catch (android.content.ActivityNotFoundException anfe) {
			activity
					.startActivity(new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id="
									+ appid)));
		}
	}

	/**
	 * The launch intent is null when the package is absent or has no launchable activity.
	 */
	public boolean isAppInstalled(String packageName) {
		Intent mIntent = activity.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		if (mIntent != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Unlike isShowPopup, this ignores the stored time and needs only a connection and a non-pro
	 * build.
	 */
	public boolean isShowAd() {
		return isInternetConnected() && !Config.isPro;
	}

	public boolean isShowPopup() {
		boolean shown = false;
		if (isInternetConnected() && !Config.isPro) {
			Long cu = System.currentTimeMillis();
			Long dateShowAd = getLongPref("lastclickad");
			// With a stored value of 1,000,000 and a current time of 999,000, no popup is shown
			// until 1,000 ms have passed.
			if (cu >= dateShowAd) {
				shown = true;
			}
		}
		return shown;
	}

	/**
	 * Writes the same "lastclickad" key that isShowPopup reads.
	 */
	public void setisShowAd(Long nextShow) {

		setLongPref("lastclickad", nextShow);
	}
	
	public boolean isWifi(){
		boolean result= true;
		 
		try{
			ConnectivityManager connManager= (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
			// A null result from getNetworkInfo throws inside the try and yields false.
			if(mWifi.isConnected()){
				result = true;
			}else{
				result = false;
			}
			}
		catch(Exception ex){
			result = false;
		}
		return result;
	}
}
