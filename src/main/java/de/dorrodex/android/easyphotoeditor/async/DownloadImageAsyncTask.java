/*
 * Downloads the image at the URL given as the first execute parameter into an app-private file
 * named "download", showing a spinner dialog meanwhile. It then opens the file in AviaryActivity,
 * or shows a network error toast. The dialog created in onPreExecute is dismissed in
 * onPostExecute.
 */
package de.dorrodex.android.easyphotoeditor.async;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.activities.AviaryActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class DownloadImageAsyncTask extends AsyncTask<String, Void, Integer> {
	
	private ProgressDialog mProgressDialog;
	private File mDownloadFile;
	private Context mContext;
	
	public DownloadImageAsyncTask(Context context){
		super();
		mContext=context;
		// getFileStreamPath resolves the name inside the app's internal files directory, so every
		// download writes to the same file.
		mDownloadFile=mContext.getFileStreamPath("download");
	}

	@Override
	protected Integer doInBackground(String... params) {
		Integer result=null;
		try{
			OutputStream output=new FileOutputStream(mDownloadFile);
			InputStream input=new URL(params[0]).openStream();
			byte[] buffer=new byte[1024];
			int downloaded=0;
			// Copies in 1024-byte chunks until read returns -1; a 2500-byte image takes three
			// reads of 1024, 1024 and 452 bytes.
			while((downloaded=input.read(buffer))!=-1){
				output.write(buffer, 0, downloaded);
			}
			input.close();
			output.close();
			// Reached only when the whole copy succeeds; otherwise the result stays null and the
			// error toast is shown.
			result=1;
		}catch(Exception e){
			Log.e(mContext.getPackageName(), "Error downloading image", e);
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		mProgressDialog.dismiss();
		if(result==null){
			Toast.makeText(mContext, mContext.getString(R.string.dropboxactivity_toast_errornet), Toast.LENGTH_SHORT).show();
		}else{
			Intent intent=new Intent(mContext, AviaryActivity.class);
			intent.setData(Uri.fromFile(mDownloadFile));
			mContext.startActivity(intent);
		}
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mProgressDialog=ProgressDialog.show(mContext, null, mContext.getString(R.string.dropboxactivity_progress_txt_downloadurl));
	}

}
