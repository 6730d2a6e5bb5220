/*
 * Supplies image streams to Universal Image Loader. File URIs are opened through the content
 * resolver. The "dropbox" scheme is served as a 64x64 JPEG thumbnail through the static dropboxAPI
 * of BrowseDropboxActivity, and every other source is left to the base class.
 */
package de.dorrodex.android.easyphotoeditor.helper;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.dropbox.client2.DropboxAPI.ThumbFormat;
import com.dropbox.client2.DropboxAPI.ThumbSize;
import com.dropbox.client2.exception.DropboxException;

import de.dorrodex.android.easyphotoeditor.activities.BrowseDropboxActivity;

import java.io.IOException;
import java.io.InputStream;

public class CustomImageDownloader extends BaseImageDownloader {

	public CustomImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected InputStream getStreamFromFile(String imageUri, Object extra)
			throws IOException {
		// The content resolver also opens file-scheme URIs, so a file URI is passed through
		// unchanged.
		return context.getContentResolver().openInputStream(Uri.parse(imageUri));
	}
	
	@Override
	protected InputStream getStreamFromOtherSource(String imageUri,
			Object extra) throws IOException {
		InputStream inputStream;
		Uri uri = Uri.parse(imageUri);
		if(uri.getScheme().equals("dropbox")) {
			//Dropbox
			try {
				inputStream = BrowseDropboxActivity.dropboxAPI.getThumbnailStream(uri.getPath(), ThumbSize.ICON_64x64, ThumbFormat.JPEG);
			} catch (DropboxException e) {
				Log.e("Easy Photo Editor", "Error loading dropbox thumbnail", e);
				// A Dropbox failure returns null instead of throwing.
				inputStream = null;
			}
		} else {
			inputStream = super.getStreamFromOtherSource(imageUri, extra);
		}
		return inputStream;
	}
}
