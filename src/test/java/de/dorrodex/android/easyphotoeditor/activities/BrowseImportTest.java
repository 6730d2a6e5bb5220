/*
 * Covers two import sources, web pages and Box, each ending in the editor. The web tests type an
 * address into BrowseWebsitesActivity and simulate a long press on an image through the WebView
 * shadow's hit test result. The Box test signs in through BoxSignInActivity, opens a folder and
 * picks a photo. It then logs out from SettingsActivity and checks that sign-in is requested
 * again. await and assertEditorOpens are the shared polling and file-comparison helpers.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;

import boxstandin.BoxSignInActivity;

import de.dorrodex.android.easyphotoeditor.R;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseImportTest {

	/**
	 * Unlike waitFor, this polls for a non-null value and returns it. Each of up to 400 rounds
	 * idles the main looper, calls value and sleeps 50 ms, about 20 s in all before
	 * AssertionError.
	 */
	private static <T> T await(Callable<T> value) throws Exception {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T result = value.call();
			if (result != null) return result;
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/** Waits for the editor to be started and checks it got a copy of the data file. */
	private static void assertEditorOpens(final Activity activity, String dataFile) throws Exception {
		// getNextStartedActivity consumes the intent, so the first non-null one polled is the one
		// checked.
		Intent editor = await(new Callable<Intent>() {
			public Intent call() {
				return shadowOf(activity).getNextStartedActivity();
			}
		});
		assertEquals(AviaryActivity.class.getName(), editor.getComponent().getClassName());
		// The editor's data must be a local file whose bytes match the file StubServer serves for
		// dataFile.
		assertArrayEquals(Files.readAllBytes(new File(StubServer.data(), dataFile).toPath()),
				Files.readAllBytes(new File(editor.getData().getPath()).toPath()));
	}

	private static WebView openPage(BrowseWebsitesActivity activity, String address) {
		EditText url = (EditText) activity.findViewById(R.id.url);
		url.setText(address);
		// Fires the IME Go action the way the keyboard would, which is what makes the activity
		// load the address.
		url.onEditorAction(EditorInfo.IME_ACTION_GO);
		return (WebView) activity.findViewById(R.id.webview);
	}

	private static void longPressImage(WebView web, String src) {
		// The hit test result tells the listener the press landed on an image with this src.
		shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, src));
		// the WebView's long press reaches its listener through its provider, which the shadow lacks
		shadowOf(web).getOnLongClickListener().onLongClick(web);
	}

	@Test
	public void imageOnWebPageReachesEditor() throws Exception {
		StubServer.start();
		BrowseWebsitesActivity activity = Robolectric.setupActivity(BrowseWebsitesActivity.class);
		WebView web = openPage(activity, "pages.example/");
		assertEquals("http://pages.example/", shadowOf(web).getLastLoadedUrl());
		longPressImage(web, "http://pages.example/images/sunset.png");
		assertEditorOpens(activity, "pages.example/images/sunset.png");
	}

	@Test
	public void emptyAddressLoadsNothingAndBadImageShowsError() throws Exception {
		StubServer.start();
		final BrowseWebsitesActivity activity = Robolectric.setupActivity(BrowseWebsitesActivity.class);
		WebView web = openPage(activity, " ");
		// An address of a single space loads nothing, so blank input counts as empty.
		assertNull(shadowOf(web).getLastLoadedUrl());
		longPressImage(web, "http://pages.example/images/missing.png");
		// The fetch is expected to fail, showing the network error toast instead of opening the
		// editor.
		assertEquals(activity.getString(R.string.dropboxactivity_toast_errornet), await(new Callable<String>() {
			public String call() {
				return ShadowToast.getTextOfLatestToast();
			}
		}));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	private static ListAdapter listed(final BrowseBoxActivity activity) throws Exception {
		return await(new Callable<ListAdapter>() {
			public ListAdapter call() {
				return activity.getListAdapter();
			}
		});
	}

	@Test
	public void boxSignInFolderPhotoAndLogout() throws Exception {
		// With no saved auth, the activity's first action is to start BoxSignInActivity for a
		// result.
		BrowseBoxActivity root = Robolectric.setupActivity(BrowseBoxActivity.class);
		ShadowActivity.IntentForResult signIn = shadowOf(root).getNextStartedActivityForResult();
		assertEquals(BoxSignInActivity.class.getName(), signIn.intent.getComponent().getClassName());
		Activity box = Robolectric.buildActivity(BoxSignInActivity.class, signIn.intent).setup().get();
		// The sign-in activity's result is relayed back, after which box.auth must be stored in
		// default preferences.
		shadowOf(root).receiveResult(signIn.intent, shadowOf(box).getResultCode(), shadowOf(box).getResultIntent());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(root);
		assertNotNull(prefs.getString("box.auth", null));

		// The root listing's first item prints as Holidays; clicking it starts a new
		// BrowseBoxActivity for that folder.
		assertEquals("Holidays", listed(root).getItem(0).toString());
		shadowOf(root.getListView()).performItemClick(0);
		BrowseBoxActivity folder = Robolectric.buildActivity(BrowseBoxActivity.class,
				shadowOf(root).getNextStartedActivity()).setup().get();
		// the folder shows its photo, not the text file beside it
		assertEquals(1, listed(folder).getCount());
		shadowOf(folder.getListView()).performItemClick(0);
		assertEditorOpens(folder, "box/Holidays/beach.png");

		SettingsActivity settings = Robolectric.setupActivity(SettingsActivity.class);
		// The logout preference's click listener is invoked directly. It must remove box.auth,
		// after which a new BrowseBoxActivity asks for sign-in again.
		Preference logout = settings.findPreference("box_logout");
		logout.getOnPreferenceClickListener().onPreferenceClick(logout);
		assertFalse(prefs.contains("box.auth"));
		BrowseBoxActivity again = Robolectric.setupActivity(BrowseBoxActivity.class);
		assertEquals(BoxSignInActivity.class.getName(),
				shadowOf(again).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
