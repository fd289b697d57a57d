/*
 * Holds app-wide constants: server addresses, ad unit keys, ad timing values and the pro flag. The
 * private constructor stops instantiation.
 */
package com.belravel.helper;

public final class Config {

	public static final String BASE_HOST = "http://learning.example";

	public static final String SERVER = "http://api.learning.example/audio/estory/";
	public static final String SERVER_LINK = "http://learning.example/apiest";

	public static final String KEY_ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID"; 
	public static final String KEY_ADMOB_POPUP = "YOUR_ADMOB_POPUP_ID";

	/**
	 * These keys are not final and can be reassigned at runtime.
	 */
	public static String KEY_FACE_BANNER = "YOUR_FACEBOOK_BANNER_ID"; 
	public static String KEY_FACE_POPUP = "YOUR_FACEBOOK_POPUP_ID";

	/**
	 * AdHelper compares TIME_AD, in ms, with the gap between leaving the app through an ad and
	 * closing it. HIDE_AD is multiplied by 70 s there, so 3 gives a 210 s hold.
	 */
	public static final Long TIME_AD = 4000L;
	public static final Long HIDE_AD = 3L;

	/**
	 * When true, BelravelHelper hides all ads and popups.
	 */
	public static final Boolean isPro = false;

	public static String server = "http://stories.example/andorid_e.php";

	public static String KEY_APP_NEXT = "YOUR_APPNEXT_ID";

	private Config() {
		
	}
}
