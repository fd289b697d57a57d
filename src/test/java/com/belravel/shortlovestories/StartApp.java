/*
 * Runs the app's launcher activity under Robolectric as a manual check rather than an assertion:
 * it prints every shown text and saves a PNG of the window. settle, which HomeTest shares, is how
 * the other tests wait for start-up network requests.
 */
package com.belravel.shortlovestories;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would: prints what the home screen shows and draws it to
 * target/start.png. Run with `stubs/serve.sh mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launch intent names the activity class, which is loaded by name, so the check
		// follows whatever the manifest declares as the launcher.
		Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(home, launch).setup().get();
		settle(activity);
		View root = activity.getWindow().getDecorView();
		print(root);
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen drawn to target/start.png");
	}

	/** Runs the main looper until the app's network requests have answered, 10 s at most. */
	static void settle(Activity activity) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			// answered is read before the idle, so one more idle runs after the count reaches 0
			// and the callbacks of finished requests are delivered. i > 2 forces at least four
			// rounds, which gives requests started by posted work time to register.
			boolean answered = i > 2 && Ion.getDefault(activity).getPendingRequestCount(activity) == 0;
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			if (answered) {
				return;
			}
		}
	}

	private static void print(View view) {
		// Only shown text views are printed, and the children of a view group are visited depth
		// first.
		if (view instanceof TextView && view.isShown()) {
			System.out.println(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
