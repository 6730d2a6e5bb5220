/*
 * Exercises BrowseDriveActivity against Drive listings answered by StubServer. signIn() registers
 * an account with a cached read-only Drive token, starts the activity and answers its account
 * chooser; the activity then shows a BrowseDriveFragment in content_frame. The helpers read the
 * fragment's adapter titles and click entries by title: a folder click yields a new listing, an
 * image click starts the editor. The tests cover sort order, an empty folder, a download reaching
 * AviaryActivity, and teardown while a folder listing is still queued.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import static de.dorrodex.android.easyphotoeditor.activities.BrowseDropboxActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.google.api.services.drive.model.File;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.fragments.BrowseDriveFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stubserver.DriveApi;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseDriveActivityTest {

	private ActivityController<BrowseDriveActivity> controller;
	private BrowseDriveActivity activity;

	@Before
	public void signIn() {
		StubServer.start();
		Account account = new Account("me@example.com", "com.google");
		AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
		shadowOf(accounts).addAccount(account);
		// The token is cached for exactly this scope string; the root-listing test then expects
		// the same value saved under drive.token.
		accounts.setAuthToken(account, "oauth2:https://www.googleapis.com/auth/drive.readonly", "token-1");
		controller = Robolectric.buildActivity(BrowseDriveActivity.class).setup();
		activity = controller.get();
		// The activity's first start is the account chooser. Answering it with the account's name
		// and type completes sign-in.
		Intent picker = shadowOf(activity).getNextStartedActivity();
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent()
				.putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name).putExtra(AccountManager.KEY_ACCOUNT_TYPE, account.type));
	}

	private BrowseDriveFragment fragment() {
		// Idles the main looper first, so pending fragment transactions, such as the replace in
		// one test, are applied before the lookup.
		shadowOf(Looper.getMainLooper()).idle();
		return (BrowseDriveFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Waits for the shown folder's list and returns its titles. */
	private List<String> shown() throws InterruptedException {
		// The fragment or its adapter may still be missing while a listing loads, so both are
		// polled.
		waitFor(() -> fragment() != null && fragment().getListAdapter() != null);
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < fragment().getListAdapter().getCount(); i++) titles.add(((File) fragment().getListAdapter().getItem(i)).getTitle());
		return titles;
	}

	private List<String> open(String title) throws InterruptedException {
		// A title that is not shown yields -1 here.
		int position = shown().indexOf(title);
		fragment().getListView().performItemClick(null, position, position);
		// A title containing a dot is treated as an image that leaves the listing in place, so
		// null is returned. Anything else is a folder, whose new listing is awaited.
		return title.contains(".") ? null : shown();
	}

	@Test
	public void rootListsFoldersFirstThenImagesByTitle() throws Exception {
		// Folders come before images, and each group is ordered by title: Documents, Holidays,
		// then cat.png, sunset.jpg.
		assertEquals(List.of("Documents", "Holidays", "cat.png", "sunset.jpg"), shown());
		assertEquals("token-1", PreferenceManager.getDefaultSharedPreferences(activity).getString("drive.token", null));
	}

	@Test
	public void photosOfDifferentTypesSortByTitleAfterFolders() throws Exception {
		shown();
		final String folder = "{\"mimeType\":\"application/vnd.google-apps.folder\",\"title\":";
		// The body lists image, folder, image, folder. The expected result moves the folders
		// Unsorted and views first, then puts summit.jpg before trailhead.png, even though the png
		// came first and has a different MIME type.
		final byte[] unsorted = ("{\"items\":[{\"mimeType\":\"image/png\",\"title\":\"trailhead.png\"}," + folder + "\"views\"},"
				+ "{\"mimeType\":\"image/jpeg\",\"title\":\"summit.jpg\"}," + folder + "\"Unsorted\"}]}").getBytes("UTF-8");
		StubServer.route("www.googleapis.com", "/drive/v2/files", exchange -> {
			// Only a request whose query asks for children of the folder id mixed gets the fixed
			// body; every other files request falls through to DriveApi.
			if (!exchange.getRequestURI().getQuery().contains("'mixed' in parents")) {
				new DriveApi().handle(exchange);
				return;
			}
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, unsorted.length);
			exchange.getResponseBody().write(unsorted);
			exchange.close();
		});
		// Swapping in a fragment for folder id mixed triggers a listing request that hits the
		// route above.
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, BrowseDriveFragment.newInstance("mixed")).commit();
		assertEquals(List.of("Unsorted", "views", "summit.jpg", "trailhead.png"), shown());
	}

	@Test
	public void folderOpensAndImageReachesEditor() throws Exception {
		assertEquals(List.of("beach.jpg"), open("Holidays"));
		open("beach.jpg");
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(AviaryActivity.class.getName(), editor.getComponent().getClassName());
		// The file handed to the editor must equal, byte for byte, the photo StubServer serves for
		// this path.
		java.io.File photo = new java.io.File(StubServer.data(), "drive/Holidays/beach.jpg");
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new java.io.File(editor.getData().getPath()).toPath()));
	}

	@Test
	public void leavingWhileAFolderListsKeepsTheAppRunning() throws Exception {
		int position = shown().indexOf("Holidays");
		List<Runnable> listings = new ArrayList<Runnable>();
		// AsyncTasks are queued in this list instead of running, so the folder listing can be held
		// until after the activity is destroyed.
		ShadowPausedAsyncTask.overrideExecutor(listings::add);
		fragment().getListView().performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		controller.pause().stop().destroy();
		// The folder click queued exactly one task. Running it after destroy and idling must not
		// throw, which is what the test checks.
		assertEquals(1, listings.size());
		listings.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void folderWithoutImagesShowsEmptyText() throws Exception {
		assertEquals(List.of(), open("Documents"));
		// An empty folder leaves the adapter with zero items, and the list's empty view shows the
		// drive_no_files text.
		assertEquals(activity.getString(R.string.drive_no_files), ((TextView) fragment().getListView().getEmptyView()).getText().toString());
	}
}
