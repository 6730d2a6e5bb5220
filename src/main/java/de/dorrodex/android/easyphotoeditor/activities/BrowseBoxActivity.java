/*
 * The screen's folder id and the stored Box sign-in are read once in onCreate and kept in fields,
 * and both background tasks read them. Listing waits until a sign-in exists, either from the
 * preference or from a finished sign-in screen. Listing and downloading run off the main thread,
 * and their results come back in onPostExecute. A failure in either task ends in a toast, and the
 * screen stays open.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.MenuItem;

import boxstandin.BoxFiles;
import boxstandin.BoxSignInActivity;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Box import: lists one folder of the Box account (sign-in kept in the "box.auth" preference);
 * a folder opens in a new screen, a photo is downloaded into the "box" files folder and opened
 * in AviaryActivity.
 */
public class BrowseBoxActivity extends SherlockListActivity {

	/**
	 * Intent extra holding the Box id of the folder to list; each subfolder screen gets its id
	 * here.
	 */
	public static final String EXTRA_FOLDER = "folder";
	private static final int REQUEST_SIGN_IN = 1;

	private String mFolder;
	private String mAuth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		mFolder = getIntent().getStringExtra(EXTRA_FOLDER);
		// With no extra, as on the first screen, the account's root folder is listed.
		if (mFolder == null) mFolder = BoxFiles.ROOT;
		mAuth = PreferenceManager.getDefaultSharedPreferences(this).getString("box.auth", null);
		// With no stored sign-in, nothing is listed until the sign-in screen returns its result.
		if (mAuth == null) {
			startActivityForResult(new Intent(this, BoxSignInActivity.class), REQUEST_SIGN_IN);
		} else {
			new ListFolderTask().execute();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_SIGN_IN) {
			// A cancelled sign-in, or one with no data, closes the screen, so a listing never runs
			// without auth.
			if (resultCode == RESULT_OK && data != null) {
				mAuth = data.getStringExtra(BoxSignInActivity.EXTRA_AUTH);
				// Stored before listing so that subfolder screens, which read "box.auth" in their
				// own onCreate, skip the sign-in.
				PreferenceManager.getDefaultSharedPreferences(this).edit().putString("box.auth", mAuth).commit();
				new ListFolderTask().execute();
			} else {
				finish();
			}
		}
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		BoxFiles.Item item = (BoxFiles.Item) getListAdapter().getItem(position);
		if (item.folder) {
			// Each subfolder is a new instance of this activity, so back returns to the parent
			// listing.
			startActivity(new Intent(this, BrowseBoxActivity.class).putExtra(EXTRA_FOLDER, item.id));
		} else {
			new DownloadBoxFileTask(item).execute();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return Helper.handleMenuItemClicked(this, item.getItemId());
	}

	/** Lists the folder's subfolders and photos. */
	private class ListFolderTask extends AsyncTask<Void, Void, List<BoxFiles.Item>> {

		@Override
		protected List<BoxFiles.Item> doInBackground(Void... params) {
			try {
				List<BoxFiles.Item> items = new ArrayList<BoxFiles.Item>();
				for (BoxFiles.Item item : new BoxFiles(mAuth).list(mFolder)) {
					// The name is lowercased with Locale.US and must match in full. "IMG.JPEG"
					// becomes "img.jpeg" and is kept, while "photo.jpg.txt" is dropped. Folders
					// are always kept.
					if (item.folder || item.name.toLowerCase(Locale.US).matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
						items.add(item);
					}
				}
				return items;
			} catch (Exception e) {
				Log.e(getPackageName(), "Error listing Box folder", e);
				// Any failure gives null, which onPostExecute shows as a toast. An empty folder
				// instead gives an empty list.
				return null;
			}
		}

		@Override
		protected void onPostExecute(List<BoxFiles.Item> items) {
			if (items == null) {
				Toast.makeText(BrowseBoxActivity.this, R.string.toast_error_box_launch_file_picker, Toast.LENGTH_SHORT).show();
				return;
			}
			setListAdapter(new ArrayAdapter<BoxFiles.Item>(BrowseBoxActivity.this, android.R.layout.simple_list_item_1, items) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView view = (TextView) super.getView(position, convertView, parent);
					// Folders get a cloud-folder icon on the left; 0 leaves photos without an
					// icon.
					view.setCompoundDrawablesWithIntrinsicBounds(getItem(position).folder ? R.drawable.ic_cloud_folder : 0, 0, 0, 0);
					return view;
				}
			});
		}
	}

	/** Downloads a photo into the app's "box" folder and opens it in the editor. */
	private class DownloadBoxFileTask extends AsyncTask<Void, Void, File> {

		private final BoxFiles.Item mItem;
		private ProgressDialog mProgressDialog;

		DownloadBoxFileTask(BoxFiles.Item item) {
			mItem = item;
		}

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(BrowseBoxActivity.this, null, getString(R.string.dropboxactivity_progress_txt_download));
		}

		@Override
		protected File doInBackground(Void... params) {
			File dir = new File(getFilesDir(), "box");
			dir.mkdirs();
			// The file is named after the Box item, so downloading a photo with the same name
			// overwrites the earlier copy.
			File file = new File(dir, mItem.name);
			try {
				FileOutputStream output = new FileOutputStream(file);
				try {
					new BoxFiles(mAuth).download(mItem.id, output);
				} finally {
					// The stream is closed even when the download throws. The failure is then
					// caught below and null is returned.
					output.close();
				}
				return file;
			} catch (Exception e) {
				Log.e(getPackageName(), "Error downloading Box file", e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(File file) {
			// The dialog is dismissed first, so it closes on both success and failure.
			mProgressDialog.dismiss();
			if (file == null) {
				Toast.makeText(BrowseBoxActivity.this, R.string.toast_error_download_box_file, Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(BrowseBoxActivity.this, AviaryActivity.class);
				// A file Uri, which AviaryActivity hands on to the editor as its input.
				intent.setData(Uri.fromFile(file));
				startActivity(intent);
			}
		}
	}
}
