/*
 * Checks the edited-photos grid reached from MainActivity's edit button. Files are created in a
 * temporary directory that is set as the savedir preference. The grid must list only the
 * -hires.jpg files, newest first, and must drop one after it is deleted through the item dialog.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import static de.dorrodex.android.easyphotoeditor.activities.BrowseDropboxActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.GridView;

import de.dorrodex.android.easyphotoeditor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EditedPhotosTest {
	@Rule public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Writes a 4x4 JPEG and sets its modified time, which the expected grid order is based on.
	 */
	static File photo(File dir, String name, long modified) throws Exception {
		File file = new File(dir, name);
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		file.setLastModified(modified);
		return file;
	}

	@Test
	public void gridListsSavedPhotosNewestFirstAndDeletes() throws Exception {
		File dir = tmp.newFolder("saved");
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("savedir", dir.getPath()).commit();
		// Of the four files, other.jpg lacks the -hires.jpg ending and b-hires.jpg.newexif.jpg has
		// text after it. So only two files are expected, even though the two excluded ones are the
		// newest.
		File old = photo(dir, "a-hires.jpg", 1000000000000L);
		File recent = photo(dir, "b-hires.jpg", 1100000000000L);
		photo(dir, "other.jpg", 1200000000000L);
		photo(dir, "b-hires.jpg.newexif.jpg", 1200000000000L);

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.imgbtnEdit).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		BrowseEditedPhotosActivity activity = Robolectric
				.buildActivity(BrowseEditedPhotosActivity.class, intent).setup().get();
		final GridView grid = (GridView) activity.findViewById(R.id.gridview);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// recent has the larger modified time, so it comes first.
		assertEquals(Arrays.asList(Uri.fromFile(recent), Uri.fromFile(old)),
				Arrays.asList(grid.getAdapter().getItem(0), grid.getAdapter().getItem(1)));

		grid.performItemClick(null, 1, 1);
		// Item 3 of the photo's dialog leads to a confirmation; the file must survive until that
		// dialog's positive button is pressed.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		assertTrue(old.exists());
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(old.exists());
		// The grid reloads to a single entry, the remaining photo.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		assertEquals(Uri.fromFile(recent), grid.getAdapter().getItem(0));
	}
}
