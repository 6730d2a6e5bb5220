/*
 * onPreExecute shows a progress dialog, and doInBackground has HiresRenderer render the named
 * session onto the original's file. onPostExecute picks the file to pass on. With the "exif"
 * preference on, which is the default, it chains PreserveExifAsyncTask; otherwise it launches
 * OutputActivity and finishes the activity.
 */
package de.dorrodex.android.easyphotoeditor.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;
import android.widget.Toast;

import com.aviary.sdk.HiresRenderer;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.activities.OutputActivity;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

import java.io.File;

/**
 * Renders the editor's session onto the original photo at full size into the "-hires.jpg" file,
 * then hands that file (or the edited output itself when this fails) on to EXIF preservation or
 * to OutputActivity.
 */
public class SaveHiresImageAsyncTask extends AsyncTask<String, Void, Integer> {

	private Activity mContext;
	private File mOutFile;
	private Uri mOriginalPhotoUri;
	private Uri mAviaryOutputUri;

	private ProgressDialog mProgressDialog;

	/**
	 * Names the editing session HiresRenderer replays onto the original.
	 */
	private String mSessionName;

	public SaveHiresImageAsyncTask(Activity context, Uri aviaryOutputUri, String sessionName, Uri originalPhotoUri) {
		mContext = context;
		mAviaryOutputUri = aviaryOutputUri;
		// Takes the last path segment of the Aviary output without its extension and adds
		// "-hires.jpg" in the save directory, e.g. ".../edit123.jpg" becomes "edit123-hires.jpg".
		// The path must have a dot after its last slash.
		mOutFile = new File(Helper.getSaveDirectory(mContext), mAviaryOutputUri.getPath().substring(mAviaryOutputUri.getPath().lastIndexOf("/")+1, mAviaryOutputUri.getPath().lastIndexOf("."))+"-hires.jpg");
		mSessionName = sessionName;
		mOriginalPhotoUri = originalPhotoUri;
	}

	/**
	 * Resolves the original in the same way as PreserveExifAsyncTask: the DATA column for content
	 * URIs, the path for file URIs, and an exception otherwise.
	 */
	private File getOriginalInputFile() {
		if("content".equals(mOriginalPhotoUri.getScheme())) {
			// get absolute URI path of backing image file
			Cursor cursor = mContext.getContentResolver().query(mOriginalPhotoUri, null, null, null, null);
			
			try {
				if(!cursor.moveToFirst()) {
					// Bad state!
					throw new IllegalArgumentException(mOriginalPhotoUri+" doesn't seem to be an image uri");
				}
				
				return new File(cursor.getString(cursor.getColumnIndex(MediaColumns.DATA)));
			} finally {
				cursor.close();
			}
		} else if("file".equals(mOriginalPhotoUri.getScheme())) {
			return new File(mOriginalPhotoUri.getPath());
		} else {
			throw new IllegalArgumentException("Scheme "+mOriginalPhotoUri.getScheme()+" is not supported");
		}
	}

	/**
	 * Returns 1 on success and null on any failure, including an unsupported URI scheme.
	 */
	@Override
	protected Integer doInBackground(String... params) {
		try {
			HiresRenderer.render(mContext, mSessionName, getOriginalInputFile(), mOutFile);
			return 1;
		} catch(Exception e) {
			Log.e(mContext.getPackageName(), "Error saving hires image",e );
			return null;
		}
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		try {
			mProgressDialog.dismiss();
		} catch(Exception e) {
			Log.w(getClass().getSimpleName(), "Error dismissing dialog", e);
		}
		File f = null;
		// On failure it falls back to the edited output Aviary already wrote, so the user still
		// gets a result.
		if(result == null) {
			Toast.makeText(mContext, mContext.getString(R.string.error_creating_hires), Toast.LENGTH_SHORT).show();
			f = new File(mAviaryOutputUri.getPath());
		} else {
			f = mOutFile;
		}
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		if(prefs.getBoolean("exif", true)) {
			// PreserveExifAsyncTask launches the output and finishes the activity itself. The null
			// params are ignored by that task.
			new PreserveExifAsyncTask(mContext, f, mOriginalPhotoUri).execute((String[])null);
		} else {
			OutputActivity.launchForFile(mContext, f);
			mContext.finish();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Unlike PreserveExifAsyncTask, this call is not guarded, so an exception here propagates.
		mProgressDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.saving_hires));
	}

}
