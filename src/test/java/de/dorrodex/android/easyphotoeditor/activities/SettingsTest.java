/*
 * Covers the settings screen: choosing a save folder through DirectoryChooserActivity, what
 * DirectoryLoader returns for a path it cannot list, and the options menu entries. The chooser
 * fills a ListFragment asynchronously, so the test polls with waitFor until names() returns the
 * expected listing. The chosen folder goes back to SettingsActivity as the chooser's result;
 * settings stores it under savedir and shows it as the preference summary, and Helper reads the
 * same value.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import static de.dorrodex.android.easyphotoeditor.activities.BrowseDropboxActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.app.ListFragment;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.async.DirectoryLoader;
import de.dorrodex.android.easyphotoeditor.helper.Helper;
import de.dorrodex.android.promo.activities.AppWallActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * TemporaryFolder gives each test a fresh folder and deletes it afterwards, so a listing holds
	 * only what the test created.
	 */
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	static ListFragment list(DirectoryChooserActivity a) {
		return (ListFragment) a.getSupportFragmentManager().findFragmentById(R.id.directory_chooser_list);
	}

	/**
	 * Returns an empty list while the fragment has no adapter yet, so waitFor keeps polling
	 * instead of failing on null. The adapter items are File objects, and the parent entry's name
	 * is "..".
	 */
	static List<String> names(DirectoryChooserActivity a) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list(a).getListAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((File) adapter.getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void choosingDirectoryStoresSavedir() throws Exception {
		// Two folders whose names differ in case, plus a plain file, test both the filtering and
		// the case-insensitive order.
		File base = tmp.newFolder("base");
		new File(base, "B").mkdir();
		new File(base, "a").mkdir();
		new File(base, "f.txt").createNewFile();
		// commit writes synchronously, so the value is already stored when SettingsActivity reads
		// it during setup.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("savedir", base.getPath()).commit();
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		Preference pref = settings.findPreference("savedir");
		assertEquals(base.getPath(), pref.getSummary());
		ListView prefs = settings.getListView();
		// Finds the row by the identity of its Preference object, so the click hits savedir
		// whatever preferences come before it.
		for (int i = 0; i < prefs.getAdapter().getCount(); i++) {
			if (prefs.getAdapter().getItem(i) == pref) prefs.performItemClick(null, i, i);
		}
		ShadowActivity.IntentForResult req = shadowOf(settings).getNextStartedActivityForResult();
		assertEquals(0, req.requestCode);
		final DirectoryChooserActivity chooser = Robolectric
				.buildActivity(DirectoryChooserActivity.class, req.intent).setup().get();
		// subfolders only, sorted without case, ".." first
		waitFor(() -> names(chooser).equals(Arrays.asList("..", "a", "B")));
		assertEquals(base.getPath(), chooser.getTitle());

		// Position 1 is a, right after "..". Since a is empty, its listing holds only "..", and
		// the title follows the current folder.
		list(chooser).getListView().performItemClick(null, 1, 1);
		waitFor(() -> names(chooser).equals(Arrays.asList("..")));
		assertEquals(new File(base, "a").getPath(), chooser.getTitle());
		// Position 0, "..", goes back up to base, where the three entries return.
		list(chooser).getListView().performItemClick(null, 0, 0);
		waitFor(() -> names(chooser).size() == 3);
		assertEquals(base.getPath(), chooser.getTitle());

		// The new-folder button lives in the fragment's view, and its dialog's view is the
		// EditText for the name.
		list(chooser).getView().findViewById(R.id.directory_chooser_new_folder).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("New");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// New sorts after B because the order ignores case: new comes after b.
		waitFor(() -> names(chooser).equals(Arrays.asList("..", "a", "B", "New")));

		ListView lv = list(chooser).getListView();
		// Calls the long-click listener directly, and position 3 is New. A long click chooses the
		// folder, so the chooser finishes with RESULT_OK.
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 3, 3);
		assertTrue(chooser.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
		// The chooser's result intent is handed back to settings under the original request
		// intent, as the framework would deliver it.
		shadowOf(settings).receiveResult(req.intent, Activity.RESULT_OK,
				shadowOf(chooser).getResultIntent());
		String chosen = new File(base, "New").getPath();
		assertEquals(chosen, PreferenceManager.getDefaultSharedPreferences(settings)
				.getString("savedir", null));
		assertEquals(chosen, pref.getSummary());
		assertEquals(chosen, Helper.getSaveDirectory(settings));
	}

	@Test
	public void unreadableFolderListsNothing() throws Exception {
		// root reads any folder, so a plain file stands for one that can't be listed
		assertNull(new DirectoryLoader(RuntimeEnvironment.getApplication(),
				tmp.newFile("plain").getPath()).loadInBackground());
	}

	@Test
	public void menuItems() {
		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		ShadowActivity shadow = shadowOf(settings);

		shadow.clickMenuItem(R.id.menu_rate);
		// When no activity resolves the market details URI, rating starts nothing; once one is
		// registered, that URI is started.
		assertNull(shadow.getNextStartedActivity());
		Intent market = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + settings.getPackageName()));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store";
		store.activityInfo.name = "store.Details";
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(market, store);
		shadow.clickMenuItem(R.id.menu_rate);
		assertEquals(market.getData(), shadow.getNextStartedActivity().getData());

		shadow.clickMenuItem(R.id.menu_localize);
		assertEquals(settings.getString(R.string.title_localize),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		shadow.clickMenuItem(R.id.menu_settings);
		assertEquals(SettingsActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		shadow.clickMenuItem(R.id.menu_earn_credits);
		// The interstitial is named as a class-name string and not through a class literal.
		assertEquals("com.appbrain.layout.InterstitialActivity",
				shadow.getNextStartedActivity().getComponent().getClassName());
		shadow.clickMenuItem(R.id.menu_more_apps);
		assertEquals(AppWallActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());

		// up finishes only a screen whose action bar shows it
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The same home id reaches both screens, but only the settings screen finishes.
		shadowOf(main).clickMenuItem(android.R.id.home);
		assertFalse(main.isFinishing());
		shadow.clickMenuItem(android.R.id.home);
		assertTrue(settings.isFinishing());
	}
}
