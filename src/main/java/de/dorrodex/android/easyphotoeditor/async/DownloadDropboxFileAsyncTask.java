/*
 * Downloads one Dropbox file to a local file while a horizontal progress dialog tracks the
 * transfer. It then opens the result in AviaryActivity, or shows an error toast if the download
 * failed. onPreExecute creates the dialog on the UI thread before doInBackground starts, and both
 * the progress listener and onPostExecute use it, so that order must hold.
 */
package de.dorrodex.android.easyphotoeditor.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.ProgressListener;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.activities.AviaryActivity;

import java.io.File;
import java.io.FileOutputStream;

public class DownloadDropboxFileAsyncTask extends AsyncTask<String, Void, Integer>{
	
	private Activity mContext;
	private File mOutFile;
	private Entry mEntry;
	private DropboxAPI<AndroidAuthSession> mDropbox;
	ProgressDialog mProgressDialog;
	
	public DownloadDropboxFileAsyncTask(Activity context, File outFile, DropboxAPI<AndroidAuthSession> dropbox, Entry entry) {
		super();
		mContext = context;
		mOutFile = outFile;
		mEntry = entry;
		mDropbox = dropbox;
	}

	@Override
	protected Integer doInBackground(String... params) {
		Integer result=null;
		try{
			FileOutputStream output=new FileOutputStream(mOutFile);
			mDropbox.getFile(mEntry.path, null, output, new ProgressListener() {
				@Override
				public void onProgress(long progress, long total) {
					// Progress and total are cast to int for the dialog, and the maximum is set
					// again on every callback.
					mProgressDialog.setMax((int)total);
					mProgressDialog.setProgress((int)progress);
				}
			});
			// A non-null result marks success; any exception above leaves it null, which
			// onPostExecute turns into the error toast.
			result=1;
		}catch(Exception e){
			Log.e(mContext.getPackageName(), "Error preserving exif info", e);
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		mProgressDialog.dismiss();
		if(result==null){
			Toast.makeText(mContext, mContext.getString(R.string.dropboxactivity_toast_errordb), Toast.LENGTH_SHORT).show();
		}else{
			// The downloaded file is handed to the editor activity as a file URI.
			Intent intent=new Intent(mContext.getApplicationContext(), AviaryActivity.class);
			intent.setData(Uri.fromFile(mOutFile));
			mContext.startActivity(intent);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog=new ProgressDialog(mContext);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgressDialog.setMessage(mContext.getString(R.string.dropboxactivity_progress_txt_download));
		mProgressDialog.show();
	}

}
