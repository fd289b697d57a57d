package com.belravel.shortlovestories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListeningTest {
	private ListeningActivity listening;
	private DataSource played;

	@Before
	public void openListening() throws Exception {
		// Each source is reported as 1000 ms long with no preparation delay, so prepare succeeds
		// at once.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played = source;
			return new ShadowMediaPlayer.MediaInfo(1000, 0);
		});
		IELTSActivity home = HomeTest.launch();
		home.findViewById(R.id.listening).performClick();
		listening = Robolectric.buildActivity(ListeningActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		// Idling commits the list fragment added in onCreate.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ListView list() {
		return (ListView) listening.findViewById(R.id.list);
	}

	/** Each row's title, with "d" when its downloaded icon shows and "l" when its like icon does. */
	private List<String> rows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list().getAdapter().getCount(); i++) {
			View row = list().getAdapter().getView(i, null, list());
			rows.add(((TextView) row.findViewById(R.id.lblListHeader)).getText()
					+ (row.findViewById(R.id.ic_downloaded).getVisibility() == View.VISIBLE ? " d" : "")
					+ (row.findViewById(R.id.ic_like).getVisibility() == View.VISIBLE ? " l" : ""));
		}
		return rows;
	}

	private void showList(int list) {
		// The menu item id is the list number, as ListeningActivity assigns it.
		shadowOf(listening).clickMenuItem(list);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Button tap(int position) {
		// The tap opens the dialog's player screen, and its play button is then looked up in the
		// activity.
		list().performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return (Button) listening.findViewById(R.id.play);
	}

	@Test
	public void listeningAndLikedListsWithTheirIcons() throws Exception {
		assertEquals(Arrays.asList("Meeting at the station", "A dinner invitation", "Saying goodbye"), rows());
		Menu menu = new RoboMenu(listening);
		listening.onCreateOptionsMenu(menu);
		assertEquals(R.drawable.ic_id20, shadowOf(menu.findItem(20).getIcon()).getCreatedFromResId());
		assertEquals(R.drawable.ic_newtips, shadowOf(menu.findItem(0).getIcon()).getCreatedFromResId());
		showList(0);
		assertEquals(Arrays.asList(), rows());

		showList(20);
		final Button play = tap(0);
		// The dialog is not downloaded yet, so the label turns to Pause only after the download
		// completes.
		HomeTest.await(() -> play.getText().toString().equals("Pause"));
		ImageView like = (ImageView) listening.findViewById(R.id.liked);
		like.performClick();
		assertEquals(R.drawable.img_btn_liked, shadowOf(like.getDrawable()).getCreatedFromResId());
		showList(0);
		// Playing marked the dialog downloaded and the like marked it liked, so the row now shows
		// both icons.
		assertEquals(Arrays.asList("Meeting at the station d l"), rows());
	}

	@Test
	public void aTappedDialogIsDownloadedMarkedAndPlayedThenPlaysOffline() throws Exception {
		final Button play = tap(1);
		HomeTest.await(() -> play.getText().toString().equals("Pause"));
		File file = new File(listening.getFileDir(listening), "dialog2.wav");
		assertEquals(new File("stubs/www/audio/estory/dialog2.wav").length(), file.length());
		assertEquals(DataSource.toDataSource(file.getPath()), played);
		play.performClick();
		assertEquals("Play", play.getText().toString());

		showList(20);
		assertEquals("A dinner invitation d", rows().get(1));
		// Offline, the downloaded dialog plays from its file synchronously, so no await is needed
		// before the check.
		HomeTest.offline(listening);
		played = null;
		assertEquals("Pause", tap(1).getText().toString());
		assertEquals(DataSource.toDataSource(file.getPath()), played);
	}

	@Test
	public void offlineADialogNotDownloadedSaysSo() {
		HomeTest.offline(listening);
		// Offline and not downloaded, no player is made, so the label stays Play and the provider
		// never sees a source.
		assertEquals("Play", tap(2).getText().toString());
		TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
		assertEquals(listening.getString(R.string.no_connection), toast.getText().toString());
		assertTrue(played == null);
	}
}
