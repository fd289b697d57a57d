/*
 * Robolectric tests of the launcher screen IELTSActivity: what its start-up fetch stores, its
 * promote area, its buttons and the exit dialog shown on back press. The static helpers are shared
 * with the other tests. launch starts the screen and waits on StartApp.settle until its network
 * requests answer, offline removes the active network, install makes a package resolvable as a
 * launcher app, and opened reads what the last click started. Tests that need a stored list launch
 * twice, because the first launch's fetch writes the list and the next launch reads it.
 */
package com.belravel.shortlovestories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {

	/** Starts the launcher screen and waits for its start-up fetch. */
	static IELTSActivity launch() throws InterruptedException {
		IELTSActivity home = Robolectric.buildActivity(IELTSActivity.class).setup().get();
		StartApp.settle(home);
		return home;
	}

	static void offline(Context context) {
		// With no active network info, the app's connectivity checks see no connection.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static String opened(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// A store link is an intent with a data URI, while a screen of this app is an explicit
		// intent, so the component's class name is returned in that case.
		return intent.getData() != null ? intent.getData().toString() : intent.getComponent().getClassName();
	}

	/** Makes the app look installed, with a launcher activity. */
	static void install(Context context, String packageName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".Main";
		// The resolve info answers the launcher query for this package, so package-manager lookups
		// find a launchable activity there.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(packageName);
		shadowOf(context.getPackageManager()).addResolveInfoForIntent(launcher, info);
	}

	/** Runs the main looper until done holds, 10 s at most. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of 50 ms give the 10 s bound. The real sleep lets background threads
		// such as image loads progress, and idleFor advances the main looper's clock so delayed
		// tasks run.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Waits for the image to be loaded and drawn, and checks the colour at its centre. */
	static void shows(final ImageView view, final int colour) throws InterruptedException {
		await(() -> centre(view) == colour);
		// Comparing hex strings makes a failure show both colours as readable ARGB values.
		assertEquals(Integer.toHexString(colour), Integer.toHexString(centre(view)));
	}

	static int centre(ImageView view) {
		// A view not yet laid out has no size to draw, so 0 is returned; 0 matches no opaque
		// colour, so await keeps waiting.
		if (view.getWidth() == 0) {
			return 0;
		}
		Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shot));
		return shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void startUpFetchStoresTheListAndTheNextLaunchPromotesItsSecondApp() throws Exception {
		IELTSActivity first = launch();
		// The stored promote list must equal the file under stubs/www byte for byte, decoded as
		// UTF-8.
		assertEquals(new String(Files.readAllBytes(Paths.get("stubs/www/promote/v1")), "UTF-8"),
				first.getSharedPreferences("ielts", 0).getString("promote", null));
		assertEquals("appnext", first.getSharedPreferences("ielts", 0).getString("key_startapp", null));
		assertEquals(4, first.getSharedPreferences(first.getPackageName(), 0).getInt("adrate", 0));

		IELTSActivity next = launch();
		assertEquals("Listening Lane", text(next.getWindow().getDecorView(), R.id.promoteTitle));
		// The image is checked by the colour of its centre pixel once it has loaded.
		shows((ImageView) next.findViewById(R.id.ptomoteImg), 0xFFFFB300);
		((View) next.findViewById(R.id.promoteTitle).getParent()).performClick();
		assertEquals("market://details?id=com.belravel.englishlistening", opened(next));
	}

	@Test
	public void homeButtonsOpenScreensAndStoreLinks() throws Exception {
		IELTSActivity home = launch();
		home.findViewById(R.id.aboutus).performClick();
		// Robolectric does not run a started intent, so the about screen is built from that intent
		// by hand.
		Activity about = Robolectric.buildActivity(aboutUsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ViewGroup aboutText = (ViewGroup) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(about.getString(R.string.about_text), ((TextView) aboutText.getChildAt(1)).getText().toString());
		home.findViewById(R.id.ourapp).performClick();
		assertEquals("market://developer?id=Example+Studio", opened(home));
		home.findViewById(R.id.rateus).performClick();
		assertEquals("market://details?id=com.belravel.shortlovestories", opened(home));
		home.findViewById(R.id.listening).performClick();
		assertEquals(ListeningActivity.class.getName(), opened(home));

		// No list was stored when this screen started, so it promotes its default app.
		View promote = (View) home.findViewById(R.id.promoteTitle).getParent();
		promote.performClick();
		assertEquals("market://details?id=com.belravel.englishgrammar", opened(home));
		// Once the promoted package resolves as installed, the same click launches it instead of
		// opening its store page.
		install(home, "com.belravel.englishgrammar");
		promote.performClick();
		assertEquals("com.belravel.englishgrammar", shadowOf(home).getNextStartedActivity().getPackage());
	}

	@Test
	public void exitDialogOffersTheServedAppsOrAnInstalledRelative() throws Exception {
		// The first launch stores the served list, so the exit dialog of the second launch is
		// filled from it.
		launch();
		IELTSActivity home = launch();
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View first = dialog.findViewById(R.id.englishgrammar);
		View second = dialog.findViewById(R.id.englishlistening);
		assertEquals("Grammar Garden", text(first, R.id.text));
		shows((ImageView) first.findViewById(R.id.image), 0xFF00897B);
		assertEquals("Listening Lane", text(second, R.id.textlsn));
		shows((ImageView) second.findViewById(R.id.imagelsn), 0xFFFFB300);

		second.performClick();
		assertEquals("market://details?id=com.belravel.englishlistening", opened(home));
		// Installing a related package makes the first entry launch that package instead of
		// following a store link.
		install(home, "com.belravel.englishgrammarpro");
		first.performClick();
		assertEquals("com.belravel.englishgrammarpro", shadowOf(home).getNextStartedActivity().getPackage());
		// OK opens the first entry's store page and dismisses the dialog.
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		assertEquals("market://details?id=com.belravel.englishgrammar", opened(home));
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void cancelFinishesTheAppWithOrWithoutAnInterstitialTry() throws Exception {
		IELTSActivity online = launch();
		online.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
		// Online, the cancel path finishes only after queued main-looper work runs; offline, it
		// finishes within the click itself.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(online.isFinishing());

		IELTSActivity home = launch();
		offline(home);
		home.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
		assertTrue(home.isFinishing());
	}

	@Test
	public void defaultExitDialogWithoutAUsableStoredList() throws Exception {
		// The device is set offline on the application before any launch, using an activity that
		// is built but not started, so no list is fetched and stored.
		offline(Robolectric.buildActivity(aboutUsActivity.class).get().getApplication());
		IELTSActivity home = launch();
		home.onBackPressed();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("English Grammar", text(dialog.findViewById(R.id.englishgrammar), R.id.text));
		dialog.findViewById(R.id.englishgrammar).performClick();
		assertEquals("market://details?id=com.belravel.englishgrammar", opened(home));
		dialog.findViewById(R.id.englishlistening).performClick();
		assertEquals("market://details?id=com.ocoder.englishlisteningfull", opened(home));
		dialog.findViewById(R.id.dialogButtonOK).performClick();
		// OK opens the same store page as the second default entry.
		assertEquals("market://details?id=com.ocoder.englishlisteningfull", opened(home));
		// A stored list whose app lacks its groups gets the same dialog.
		home.getSharedPreferences("ielts", 0).edit()
				.putString("promote", "[{\"package\": \"a.b\", \"title\": \"A\", \"image\": \"/a.png\"}]").commit();
		home.onBackPressed();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("English Grammar", text(ShadowDialog.getLatestDialog().findViewById(R.id.englishgrammar), R.id.text));
		ShadowDialog.getLatestDialog().findViewById(R.id.dialogButtonCancel).performClick();
		// Idling lets the work queued by cancel run before the finish check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
