/*
 * Tests BrowseDropboxActivity's folder browsing through the BrowseDropboxFragment it shows in
 * content_frame. It covers listing order and row types, thumbnails, the up entry, opening a photo
 * in AviaryActivity, and a failed download. It also holds waitFor, the polling helper other tests
 * in this package import. Each test sets the activity field before the helpers run, since all of
 * them read it.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.dropbox.client2.DropboxAPI.Entry;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.fragments.BrowseDropboxFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BrowseDropboxActivityTest {

	/** Runs the main looper until done holds, for up to 10 s, then asserts it. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Each round drains main-looper work and then sleeps 10 ms, giving background work real
		// time to finish. Example: a condition that becomes true after three rounds returns after
		// roughly 30 ms.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// done is evaluated once more, so a timeout fails as an assertion instead of returning
		// silently.
		assertTrue(done.getAsBoolean());
	}

	private BrowseDropboxActivity activity;

	/** Waits for the shown folder's list and returns its entries' paths. */
	private List<String> shown() throws InterruptedException {
		// Both the fragment's view and its adapter must exist before entries are read.
		waitFor(() -> fragment().getView() != null && fragment().getListAdapter() != null);
		List<String> paths = new ArrayList<String>();
		// Entries are reported by full path: a root folder appears as /Photos and a file inside it
		// as /Photos/beach.jpg.
		for (int i = 0; i < fragment().getListAdapter().getCount(); i++) paths.add(entry(i).path);
		return paths;
	}

	private BrowseDropboxFragment fragment() {
		shadowOf(Looper.getMainLooper()).idle();
		return (BrowseDropboxFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private Entry entry(int position) {
		return (Entry) fragment().getListAdapter().getItem(position);
	}

	private void tap(int position) {
		fragment().getListView().performItemClick(null, position, position);
	}

	private List<String> openPhotos() throws InterruptedException {
		// Starts a fresh activity, opens /Photos from the root, and returns that folder's listing,
		// whose first entry is the .. row.
		activity = Robolectric.buildActivity(BrowseDropboxActivity.class).setup().get();
		tap(shown().indexOf("/Photos"));
		return shown();
	}

	@Test
	public void rootListsFoldersFirstAndOnlyImages() throws Exception {
		activity = Robolectric.buildActivity(BrowseDropboxActivity.class).setup().get();
		assertEquals(List.of("/Documents", "/Photos", "/Apple.png", "/zebra.jpg"), shown());
		// Row view types differ: 0 for the folder /Photos, 1 for the image /Apple.png.
		assertEquals(0, fragment().getListAdapter().getItemViewType(1));
		assertEquals(1, fragment().getListAdapter().getItemViewType(2));
	}

	@Test
	public void folderShowsUpEntryThumbnailAndOpensImageInEditor() throws Exception {
		assertEquals(List.of("..", "/Photos/beach.jpg"), openPhotos());
		ListAdapter adapter = fragment().getListAdapter();
		// Builds the image row straight from the adapter and waits until its preview ImageView
		// receives a thumbnail.
		ImageView preview = (ImageView) adapter.getView(1, null, fragment().getListView()).findViewById(R.id.imagePreview);
		waitFor(() -> preview.getDrawable() != null);

		tap(1);
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent editor = shadowOf(activity).getNextStartedActivity();
		assertEquals(AviaryActivity.class.getName(), editor.getComponent().getClassName());
		// The stubs.data system property names the data folder; the editor's copy must match this
		// file byte for byte.
		File photo = new File(System.getProperty("stubs.data"), "dropbox/Photos/beach.jpg");
		assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(new File(editor.getData().getPath()).toPath()));

		// Position 0 is the .. entry; tapping it returns to the root listing.
		tap(0);
		assertTrue(shown().contains("/Photos"));
	}

	@Test
	public void failedDownloadShowsToast() throws Exception {
		openPhotos();
		// The download's target is taken by a folder, so the copy cannot be written.
		new File(activity.getFilesDir(), "dropbox").mkdirs();
		tap(1);
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals(activity.getString(R.string.dropboxactivity_toast_errordb), ShadowToast.getTextOfLatestToast());
		// After the failed copy, no activity is started.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
