package com.belravel.shortlovestories;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: holds the analytics instance and tracker that the screens report to.
 */
public class MyApp extends Application {

	/**
	 * Set in onCreate, before any activity starts; the getters return null before that.
	 */
	private static GoogleAnalytics analytics;
	private static Tracker tracker;

	@Override
	public void onCreate() {
		super.onCreate();
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker("UA-XXXXXXXX-X");
	}

	public static GoogleAnalytics analytics() {
		return analytics;
	}

	public static Tracker tracker() {
		return tracker;
	}
}
