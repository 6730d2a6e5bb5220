/*
 * Covers the Facebook paths, with StubServer answering graph requests. The tests browse albums
 * from ImportActivity down to a photo that opens the editor, and check that a failed album request
 * after the screen is destroyed does not crash. They also upload from OutputActivity once
 * permissions are granted, and log out from settings. setUp starts and resets the server before
 * each test, so routes, failures and recorded posts do not carry over between tests.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import static de.dorrodex.android.easyphotoeditor.activities.BrowseDropboxActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.Session;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.fragments.BrowseFacebookAlbumsFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FacebookTest {

	@Before
	public void setUp() {
		StubServer.start();
		StubServer.reset();
	}

	@Test
	public void albumsFromImportThenPhotosThenEditor() throws Exception {
		ImportActivity imports = Robolectric.setupActivity(ImportActivity.class);
		// The first import entry opens BrowseFacebookActivity; its started intent is reused to
		// build that activity.
		shadowOf(imports.getListView()).performItemClick(0);
		Intent started = shadowOf(imports).getNextStartedActivity();
		final BrowseFacebookActivity activity = Robolectric.buildActivity(BrowseFacebookActivity.class, started).setup().get();
		// The album fragment in content_frame must list both albums before its rows are inspected.
		waitFor(() -> top(activity) instanceof BrowseFacebookAlbumsFragment
				&& ((BrowseFacebookAlbumsFragment) top(activity)).getListAdapter() != null
				&& ((BrowseFacebookAlbumsFragment) top(activity)).getListAdapter().getCount() == 2);
		BrowseFacebookAlbumsFragment albums = (BrowseFacebookAlbumsFragment) top(activity);
		ListView list = albums.getListView();
		// Expected album name and photo count for each row, in adapter order.
		String[][] rows = { { "Profile Pictures", "2" }, { "Summer 2013", "1" } };
		for (int i = 0; i < rows.length; i++) {
			android.view.View row = list.getAdapter().getView(i, null, list);
			assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.textView_name)).getText().toString());
			assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.textView_count)).getText().toString());
		}

		shadowOf(list).performItemClick(1);
		shadowOf(Looper.getMainLooper()).idle();
		// Picking an album hides the album fragment instead of removing it, and puts a photo grid
		// in content_frame.
		assertTrue(albums.isHidden());
		final GridView grid = (GridView) top(activity).getView().findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		shadowOf(grid).performItemClick(0);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(AviaryActivity.class.getName(), editor.getComponent().getClassName());
		// The editor receives the photo's graph picture address as its data, not a downloaded
		// file.
		assertEquals("https://graph.facebook.com/10151234567899301/picture", editor.getDataString());

		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		// Back removes the grid, and the same album fragment is shown again.
		assertFalse(albums.isHidden());
	}

	@Test
	public void leavingBeforeTheAlbumsFailToLoadKeepsTheAppRunning() {
		// The albums request is set to fail, and AsyncTasks are queued in requests so each can be
		// run by hand.
		StubServer.fail("graph.facebook.com", "/me/albums");
		List<Runnable> requests = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(requests::add);
		ActivityController<BrowseFacebookActivity> controller = Robolectric.buildActivity(BrowseFacebookActivity.class).setup();
		// Running the first queued task leaves the album fragment in place; the next task stays
		// queued until after destroy.
		requests.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(top(controller.get()) instanceof BrowseFacebookAlbumsFragment);
		controller.pause().stop().destroy();
		// the albums request fails after the screen is gone
		requests.remove(0).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the fragment currently in content_frame, which changes as albums and photos are
	 * opened.
	 */
	private static Fragment top(BrowseFacebookActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	@Test
	public void uploadAfterPermissionGrantShowsOkThenErrorToast() throws Exception {
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "edited.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		final OutputActivity activity = Robolectric.buildActivity(OutputActivity.class,
				new Intent().setData(Uri.fromFile(photo))).setup().get();

		// The first share only requests the publish permissions; nothing may be posted yet.
		activity.facebookShare(null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(Session.getActiveSession().getPermissions().containsAll(List.of("photo_upload", "publish_stream")));
		assertTrue(StubServer.posts().isEmpty());

		// With permissions granted, the second share posts the photo and shows the ok toast.
		activity.facebookShare(null);
		final String ok = activity.getString(R.string.facebook_upload_ok);
		waitFor(() -> ok.equals(ShadowToast.getTextOfLatestToast()));
		StubServer.Post post = StubServer.posts().get(0);
		assertEquals("graph.facebook.com /me/photos", post.host + " " + post.path);
		String caption = post.form.get("caption");
		// The caption must open with Shared/Edited via and a quote, and close with a quote and "
		// for Android", the same ending the saved photo's bytes are checked for.
		assertTrue(caption, caption.startsWith("Shared/Edited via \"") && caption.endsWith("\" for Android"));
		// The multipart body is read as ISO-8859-1 so raw JPEG bytes map one to one onto chars
		// while the part header is searched.
		assertTrue(new String(post.body, "ISO-8859-1").contains("Content-Type: image/jpeg"));

		// With the photos endpoint failing, the same call must show the error toast; reset()
		// clears the failure afterwards.
		StubServer.fail("graph.facebook.com", "/me/photos");
		activity.facebookShare(null);
		final String error = activity.getString(R.string.facebook_upload_error);
		waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
		StubServer.reset();
	}

	@Test
	public void logoutClosesAndClearsTheSession() {
		SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
		// Opens an active session first, so logout has a session to close. Afterwards the session
		// must be closed with no permissions, and the logout toast must be shown.
		Session.openActiveSession(activity, true, null);
		activity.onPreferenceClick(activity.findPreference("fb_logout"));
		assertFalse(Session.getActiveSession().isOpened());
		assertTrue(Session.getActiveSession().getPermissions().isEmpty());
		assertEquals(activity.getString(R.string.toast_fb_logout), ShadowToast.getTextOfLatestToast());
	}
}
