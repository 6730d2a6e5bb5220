package de.dorrodex.android.easyphotoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.aviary.sdk.EditorActivity;

import de.dorrodex.android.easyphotoeditor.Application.Constants;
import de.dorrodex.android.easyphotoeditor.async.SaveHiresImageAsyncTask;

import java.io.File;

/**
 * Hands the photo in the intent data (a file, content or http/https URI) to the editor, with an
 * output file in the app's folder. When the editor returns RESULT_OK, SaveHiresImageAsyncTask saves
 * the edit at full size, opens OutputActivity and finishes this activity; otherwise it finishes.
 */
public class AviaryActivity extends Activity {

	private static final int REQUEST_EDIT = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restart the editor is already running and its result still comes here.
		if(savedInstanceState == null) {
			Intent intent = new Intent(this, EditorActivity.class);
			intent.setData(getIntent().getData());
			// The output file is named after the current time in milliseconds, for example
			// 123456789.jpg, so every edit gets its own file.
			intent.putExtra(EditorActivity.EXTRA_OUTPUT, Uri.fromFile(new File(Constants.externalStorageDirectory, System.currentTimeMillis()+".jpg")));
			startActivityForResult(intent, REQUEST_EDIT);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == REQUEST_EDIT && resultCode == RESULT_OK) {
			// The cast gives execute a null params array rather than an array holding one null.
			// Once saving is done, the task finishes this activity.
			new SaveHiresImageAsyncTask(this, data.getData(), data.getStringExtra(EditorActivity.EXTRA_SESSION), getIntent().getData()).execute((String[])null);
		} else {
			// This covers a cancelled edit and foreign request codes, so the activity never stays
			// open empty.
			finish();
		}
	}
}
