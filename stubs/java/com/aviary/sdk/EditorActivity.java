// Stand-in for the photo editor SDK's editor screen (the SDK is served by no registry): opens the
// image in the intent data, saves it unedited to the output file and returns the output Uri and a
// session name.
package com.aviary.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class EditorActivity extends Activity {

	/** file Uri the edited image is written to. */
	public static final String EXTRA_OUTPUT = "com.aviary.sdk.OUTPUT";
	/** Name of the session the result belongs to; HiresRenderer renders it at full size. */
	public static final String EXTRA_SESSION = "com.aviary.sdk.SESSION";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Uri input = getIntent().getData();
		final Uri output = getIntent().getParcelableExtra(EXTRA_OUTPUT);
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				try {
					byte[] image = read(input);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(image, 0, image.length, options);
					if(options.outWidth <= 0) {
						throw new IOException("Not an image: "+input);
					}
					OutputStream out = new FileOutputStream(output.getPath());
					try {
						out.write(image);
					} finally {
						out.close();
					}
					return HiresRenderer.startSession(EditorActivity.this, input);
				} catch(Exception e) {
					Log.e("EditorActivity", "Error editing "+input, e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(String session) {
				if(session == null) {
					setResult(RESULT_CANCELED);
				} else {
					setResult(RESULT_OK, new Intent().setData(output).putExtra(EXTRA_SESSION, session));
				}
				finish();
			}
		}.execute();
	}

	private byte[] read(Uri uri) throws IOException {
		InputStream in = "content".equals(uri.getScheme())
				? getContentResolver().openInputStream(uri) : new URL(uri.toString()).openStream();
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for(int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			return bytes.toByteArray();
		} finally {
			in.close();
		}
	}
}
