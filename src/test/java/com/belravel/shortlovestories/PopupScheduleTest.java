/*
 * Tests the popup schedule, kept as a time in the "lastclickad" preference. Popups show only after
 * that time and only with a connection, the first launch pushes the time 20 s ahead, and ad events
 * move it.
 */
package com.belravel.shortlovestories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.belravel.helper.AdHelper;
import com.belravel.helper.BelravelHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PopupScheduleTest {
	private Activity activity;
	private BelravelHelper helper;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(aboutUsActivity.class).setup().get();
		helper = new BelravelHelper(activity);
	}

	/** Checks that the next popup time lies the given delay after a time within [from, now]. */
	private void heldBack(long from, long delay) {
		long next = helper.getLongPref("lastclickad");
		// The bounds allow for the time the call under test took: with a delay of 15000, the
		// stored time must lie 15 s after some moment between from and now.
		assertTrue(next + " " + from, next >= from + delay && next <= System.currentTimeMillis() + delay);
	}

	@Test
	public void aPopupWaitsForTheStoredTimeAndAConnection() {
		AdHelper ads = new AdHelper(activity, false);
		assertTrue(helper.isShowPopup());
		helper.setisShowAd(System.currentTimeMillis() + 60000);
		assertFalse(helper.isShowPopup());
		assertFalse(ads.isShowAd());
		helper.setisShowAd(System.currentTimeMillis() - 1);
		assertTrue(helper.isShowPopup());
		assertTrue(ads.isShowAd());
		// Being offline blocks popups even though the stored time has passed.
		HomeTest.offline(activity);
		assertFalse(helper.isShowPopup());
		assertFalse(ads.isShowAd());
	}

	@Test
	public void theFirstLaunchHoldsPopupsBack20Seconds() throws Exception {
		long from = System.currentTimeMillis();
		HomeTest.launch();
		heldBack(from, 20000);
	}

	@Test
	public void adLoadsAndClosesMoveTheNextPopup() throws Exception {
		new AdHelper(activity, true).onAdLoaded();
		// A helper made with true leaves the time untouched at 0.
		assertEquals(0L, (long) helper.getLongPref("lastclickad"));
		AdHelper popup = new AdHelper(activity, false);
		long from = System.currentTimeMillis();
		popup.onAdLoaded();
		heldBack(from, 15000);
		popup.onAdClosed();
		heldBack(from, 35000);

		popup.onAdLeftApplication();
		from = System.currentTimeMillis();
		popup.onAdClosed();
		heldBack(from, 35000);
		popup.onAdLeftApplication();
		// Waiting more than 4 s after the app was left makes the next close hold popups back 210 s
		// instead of 35 s.
		Thread.sleep(4100);
		from = System.currentTimeMillis();
		popup.onAdClosed();
		heldBack(from, 210000);
	}
}
