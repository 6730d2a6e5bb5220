/*
 * Checks the promotion app wall under Robolectric against StubServer, which serves the promotions
 * and records the stats forms the wall posts. One test opens the wall as the menu item does, then
 * checks the row order, text and size, the banner, the store intents of two clicks and three stats
 * posts. The other test makes promo.php fail and expects a toast, a finished wall and an open
 * post.
 */
package de.dorrodex.android.promo.activities;

import static de.dorrodex.android.easyphotoeditor.activities.BrowseDropboxActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.helper.Helper;
import de.dorrodex.android.promo.Promo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {
	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
	}

	/** Opens the wall as the "More apps" menu item does. */
	static AppWallActivity openWall() {
		Activity host = Robolectric.setupActivity(Activity.class);
		assertTrue(Helper.handleMenuItemClicked(host, R.id.menu_more_apps));
		// The menu handler starts the wall through the host, so the wall is built from the intent
		// the handler recorded and not from one made by hand.
		Intent intent = shadowOf(host).getNextStartedActivity();
		return Robolectric.buildActivity(AppWallActivity.class, intent).setup().get();
	}

	/** The stats posts' forms, once n of them have arrived. */
	static List<Map<String, String>> stats(int n) throws InterruptedException {
		List<Map<String, String>> forms = new ArrayList<Map<String, String>>();
		// Blocks until at least n posts have arrived, then requires every post, not just the first
		// n, to go to stats.php on promo.example. The forms come back in the order posts() lists
		// them.
		waitFor(() -> StubServer.posts().size() >= n);
		for (StubServer.Post p : StubServer.posts()) {
			assertEquals("promo.example /android/promo/stats.php", p.host + " " + p.path);
			forms.add(p.form);
		}
		return forms;
	}

	/**
	 * Follows path through nested LinearLayouts, one child index per step, and reads the last view
	 * as a TextView: text(row, 1, 3) is the fourth child of the row's second child. Any other
	 * nesting throws ClassCastException.
	 */
	static String text(View row, int... path) {
		for (int i : path) row = ((LinearLayout) row).getChildAt(i);
		return ((TextView) row).getText().toString();
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void wallListsPromotionsAndPostsStats() throws Exception {
		AppWallActivity wall = openWall();
		// The adapter may still be null right after setup, so the rows are read only once it is
		// set.
		waitFor(() -> wall.mListView.getAdapter() != null);
		ListAdapter adapter = wall.mListView.getAdapter();
		List<String> titles = new ArrayList<String>(), descriptions = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, wall.mListView);
			titles.add(text(row, 1, 0));
			descriptions.add(text(row, 1, 3));
		}
		// priority 10, then the two 5s by title, then 1; localized text unless missing, null or empty
		assertEquals(Arrays.asList("Collage-Ersteller", "Photo Frames", "Sticker", "Color Filters"), titles);
		assertEquals(Arrays.asList("Collagen aus deinen Fotos.", "Put frames around your photos.",
				"Funny stickers for your photos.", "Classic color filters."), descriptions);
		// Row 2 is Sticker, and child 2 of its text column holds the download count with a
		// thousands separator.
		assertEquals("4,321 downloads", text(adapter.getView(2, null, wall.mListView), 1, 2));
		// a 16sp title is 24px at hdpi's scale of 1.5
		TextView title = (TextView) ((LinearLayout) ((LinearLayout) adapter.getView(0, null, wall.mListView)).getChildAt(1)).getChildAt(0);
		assertEquals(24f, title.getTextSize(), 0f);

		// the banner shows one of the promotions with a feature image
		waitFor(() -> wall.mFeature.getDrawable() != null);
		assertEquals(View.VISIBLE, wall.mFeature.getVisibility());

		// Position 1 is the Photo Frames row, so its store link names the frames package. The
		// started intent carries that store intent as its EXTRA_INTENT.
		wall.mListView.performItemClick(null, 1, 1);
		Intent store = shadowOf(wall).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("market://details?id=de.dorrodex.android.frames", store.getDataString());
		wall.mFeature.performClick();
		String featured = shadowOf(wall).getNextStartedActivity()
				.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getData().getQueryParameter("id");
		// Either package passes, so the test does not depend on which promotion the banner chose.
		assertTrue(featured.endsWith(".collage") || featured.endsWith(".stickers"));

		List<Map<String, String>> stats = stats(3);
		String pkg = wall.getPackageName();
		// Compared through toString, so this form must hold exactly packagename and then type,
		// with no promo entry.
		assertEquals("{packagename=" + pkg + ", type=open}", stats.get(0).toString());
		// the click and feature posts run on their own threads: either may arrive first
		assertTrue(stats.contains(form(pkg, "click", "de.dorrodex.android.frames")));
		assertTrue(stats.contains(form(pkg, "feature", featured)));
	}

	/**
	 * Puts the keys in the same order as the open form, though contains relies on Map.equals,
	 * which ignores order.
	 */
	static Map<String, String> form(String pkg, String type, String promo) {
		Map<String, String> form = new java.util.LinkedHashMap<String, String>();
		form.put("packagename", pkg);
		form.put("type", type);
		form.put("promo", promo);
		return form;
	}

	@Test
	public void failingServerShowsErrorAndClosesWall() throws Exception {
		StubServer.fail("promo.example", "/android/promo/promo.php");
		Activity host = Robolectric.setupActivity(Activity.class);
		Promo.showAppWall(host);
		AppWallActivity wall = Robolectric.buildActivity(AppWallActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		// The wall finishes itself after the error, and waiting for isFinishing keeps the toast
		// check from running too early.
		waitFor(wall::isFinishing);
		assertEquals("Error loading apps!", ShadowToast.getTextOfLatestToast());
		// The open post is still sent although the promotions failed to load.
		assertEquals("open", stats(1).get(0).get("type"));
	}
}
