/*
 * Drives ImportActivity's list of ten photo sources. The first five are built-in browsers, each
 * opened directly by its row. The other five are outside apps: a missing app opens its store page,
 * and an installed one starts only after a confirmation dialog. JUnit creates a new test instance
 * for each method, so every test gets its own activity and its own package manager state. click()
 * performs the item click, drains the main looper so posted work runs, and returns the next
 * started intent, or null when the click only opened a dialog.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import de.dorrodex.android.easyphotoeditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class ImportActivityTest {

	private final ImportActivity activity = Robolectric.setupActivity(ImportActivity.class);

	private Intent click(int position) {
		// The position is the list index and matches the order of the titles array in the first
		// test.
		shadowOf(activity.getListView()).performItemClick(position);
		// Idling runs anything the click handler posted to the main thread before the started
		// activities are read.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private void install(String pkg) {
		// Only a PackageInfo is registered, which makes the package count as installed; no
		// activity is added, so the tests add resolve info or launcher filters themselves where
		// something must actually start.
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	@Test
	public void listShowsTenSourcesAndIntegratedOnesOpenTheirScreens() {
		// The five built-in sources come first and the five app entries follow, so positions 5 to
		// 9 are the apps.
		int[] titles = { R.string.import_facebook_integrated, R.string.import_dropbox_integrated,
				R.string.import_box_net_integrated, R.string.import_drive_integrated,
				R.string.import_webpages_integrated, R.string.import_facebook_app, R.string.import_flickr_app,
				R.string.import_dropbox_app, R.string.import_googleplus_app, R.string.import_wallpaperhd_app };
		ListView list = activity.getListView();
		assertEquals(titles.length, list.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			// Passing null as convertView inflates a fresh row for each position, so every row's
			// title is read on its own.
			TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title);
			assertEquals(activity.getString(titles[i]), title.getText().toString());
		}
		// Only the first five positions have their own screens.
		Class<?>[] screens = { BrowseFacebookActivity.class, BrowseDropboxActivity.class, BrowseBoxActivity.class,
				BrowseDriveActivity.class, BrowseWebsitesActivity.class };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), click(i).getComponent().getClassName());
		}
	}

	@Test
	public void appNotInstalledOpensStorePage() {
		// Position 6 is the import_flickr_app row, and nothing is installed for it, so the click
		// opens a VIEW intent on the store page with the package id as the id parameter.
		Intent intent = click(6);
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.yahoo.mobile.client.android.flickr",
				intent.getDataString());
	}

	@Test
	public void installedAppIsStartedOnlyAfterTheDialog() {
		// Facebook: the albums deep link when it resolves
		install("com.facebook.katana");
		// Registers an activity for the albums VIEW intent, so the deep link resolves in the
		// package manager.
		ResolveInfo albums = new ResolveInfo();
		albums.activityInfo = new android.content.pm.ActivityInfo();
		albums.activityInfo.packageName = "com.facebook.katana";
		albums.activityInfo.name = "Albums";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("fb://albums")), albums);
		// The first click only shows the dialog, so nothing has been started yet.
		assertNull(click(5));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The start caused by the positive button is read only after the looper has been drained.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("fb://albums", shadowOf(activity).getNextStartedActivity().getDataString());

		// Google+: its launch intent
		install("com.google.android.apps.plus");
		// A MAIN/LAUNCHER filter on this component lets the package manager report a launch
		// activity for the package, and that component is what must be started.
		ComponentName main = new ComponentName("com.google.android.apps.plus", "com.google.android.apps.plus.Main");
		ShadowPackageManager pm = shadowOf(activity.getPackageManager());
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
		// Again nothing starts before the dialog is confirmed.
		assertNull(click(8));
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main, shadowOf(activity).getNextStartedActivity().getComponent());
	}
}
