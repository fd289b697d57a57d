/*
 * Robolectric tests of the story lists and ArticleDetailActivity on the seeded database. Before
 * each test, the home screen is launched and the all-stories list is opened from its button. open
 * builds a list from any button's intent, and story taps a row of the all list and builds the
 * detail screen from the intent it starts. Rows are rendered as title, a space and the like count,
 * so an empty placeholder row reads as a single space.
 */
package com.belravel.shortlovestories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {
	private IELTSActivity home;
	private ActivityController<ListArticlesActivity> all;

	@Before
	public void startHome() throws Exception {
		home = HomeTest.launch();
		all = open(R.id.ieltswritting);
	}

	private ActivityController<ListArticlesActivity> open(int button) {
		home.findViewById(button).performClick();
		// setup runs the list activity through onResume, where its rows are read from the
		// database.
		return Robolectric.buildActivity(ListArticlesActivity.class, shadowOf(home).getNextStartedActivity()).setup();
	}

	/** Each row's title and like count as the list shows them, with "liked" when its icon says so. */
	private static List<String> rows(ListArticlesActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.list);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.lblListHeader)).getText() + " "
					+ ((TextView) row.findViewById(R.id.like)).getText()
					+ (shadowOf(((ImageView) row.findViewById(R.id.liked)).getDrawable()).getCreatedFromResId()
							== R.drawable.img_btn_liked ? " liked" : ""));
		}
		return rows;
	}

	private List<String> rows(int button) {
		return rows(open(button).get());
	}

	private ActivityController<ArticleDetailActivity> story(int position) {
		ListView list = (ListView) all.get().findViewById(R.id.list);
		list.performItemClick(null, position, position);
		return Robolectric.buildActivity(ArticleDetailActivity.class, shadowOf(all.get()).getNextStartedActivity()).setup();
	}

	@Test
	public void listsShowTheirStoriesAndThePlaceholderOpensNothing() {
		assertEquals(Arrays.asList("The umbrella 12", "Letters in the attic 7", "Second cup 3"), rows(all.get()));
		ListArticlesActivity favorites = open(R.id.iltips).get();
		// No story is liked yet, so the favourites list shows only the placeholder row.
		assertEquals(Arrays.asList(" "), rows(favorites));
		// A row recycled from another story shows the placeholder's own, empty, count.
		ListView list = (ListView) favorites.findViewById(R.id.list);
		View recycled = ((ListView) all.get().findViewById(R.id.list)).getAdapter().getView(0, null, list);
		assertEquals("", ((TextView) list.getAdapter().getView(0, recycled, list).findViewById(R.id.like)).getText().toString());
		list.performItemClick(null, 0, 0);
		// The placeholder has id 0, so clicking it starts no activity.
		assertNull(shadowOf(favorites).getNextStartedActivity());
		assertEquals(Arrays.asList(" "), rows(R.id.ieltsreading));
	}

	@Test
	public void storyOpensWithItsContentAndTitle() {
		ArticleDetailActivity detail = story(1).get();
		assertEquals("letters in the attic", detail.getActionBar().getTitle());
		String page = shadowOf((WebView) detail.findViewById(R.id.content)).getLastLoadDataWithBaseURL().data;
		// The page is loaded with the stylesheet from the assets and the story's text.
		assertTrue(page.contains("file:///android_asset/style.css"));
		assertTrue(page.contains("Sorting his grandmother's attic, Tom found forty letters"));
	}

	@Test
	public void likeAndUnlikeMoveTheCountAndFavoritesAlsoAfterComingBack() {
		ActivityController<ArticleDetailActivity> detail = story(0);
		detail.get().findViewById(R.id.liked).performClick();
		assertEquals("13", ((TextView) detail.get().findViewById(R.id.like)).getText().toString());
		assertEquals(Arrays.asList("The umbrella 13 liked"), rows(R.id.iltips));

		// Cycling the detail screen through stop and resume checks that a later unlike still
		// reaches the database.
		detail.pause().stop().restart().start().resume();
		detail.get().findViewById(R.id.liked).performClick();
		assertEquals("12", ((TextView) detail.get().findViewById(R.id.like)).getText().toString());
		assertEquals(Arrays.asList(" "), rows(R.id.iltips));
		detail.pause().stop();
		// Resuming the all list reads it again, so it shows the count restored to 12.
		all.pause().resume();
		assertEquals("The umbrella 12", rows(all.get()).get(0));
	}

	@Test
	public void shareBuildsTheChooserText() {
		ArticleDetailActivity detail = story(2).get();
		detail.share(null);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		// The shared text begins with the title, a newline and the story text, and ends with the
		// store link.
		assertTrue(text, text.startsWith("second cup\nThe cafe owner always made one cup too many."));
		assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.example.shortlovestories"));
	}

	@Test
	public void onlyAVisitOfOver90SecondsPutsTheStoryInRead() {
		ActivityController<ArticleDetailActivity> brief = story(0);
		// Moving readTime back 89 s makes this visit count as 89 s long when it stops. The second
		// visit's 91 s crosses the 90 s limit, so only that story appears in the read list.
		brief.get().readTime -= 89000;
		brief.pause().stop();
		ActivityController<ArticleDetailActivity> visit = story(1);
		visit.get().readTime -= 91000;
		visit.pause().stop();
		assertEquals(Arrays.asList("Letters in the attic 7"), rows(R.id.ieltsreading));
	}
}
