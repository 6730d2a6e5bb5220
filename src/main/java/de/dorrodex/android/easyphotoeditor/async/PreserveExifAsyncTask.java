/*
 * Copies EXIF metadata from the original photo onto an edited JPEG in the background, then opens
 * the output screen. onPreExecute shows a progress dialog. doInBackground finds the original's
 * file from its URI and merges its EXIF fields into the edited file's own set, then rewrites the
 * file through a temporary copy. onPostExecute dismisses the dialog, shows an error toast when the
 * result is null, launches OutputActivity for the file and finishes the activity. Size,
 * orientation, software and date tags are rewritten to describe the edited image rather than
 * copied from the original.
 */
package de.dorrodex.android.easyphotoeditor.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore.MediaColumns;
import android.util.Log;
import android.widget.Toast;

import org.apache.sanselan.Sanselan;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;
import org.apache.sanselan.formats.tiff.TiffDirectory;
import org.apache.sanselan.formats.tiff.TiffField;
import org.apache.sanselan.formats.tiff.TiffImageMetadata;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;
import org.apache.sanselan.formats.tiff.constants.TiffFieldTypeConstants;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.activities.OutputActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PreserveExifAsyncTask extends AsyncTask<String, Void, Integer> {

	private Activity mContext;
	private File mOutFile;
	private Uri mOriginalPhotoUri;

	/**
	 * Set in onPreExecute and dismissed in onPostExecute; it stays null if showing the dialog
	 * failed.
	 */
	private ProgressDialog mProgressDialog;

	public PreserveExifAsyncTask(Activity context, File outFile, Uri originalPhotoUri) {
		mContext = context;
		mOutFile = outFile;
		mOriginalPhotoUri = originalPhotoUri;
	}

	/**
	 * For a content URI it reads the DATA column of the first row as a file path, and for a file
	 * URI it uses the path directly. Any other scheme throws IllegalArgumentException.
	 */
	private File getOriginalInputFile() {
		if("content".equals(mOriginalPhotoUri.getScheme())) {
			// get absolute URI path of backing image file
			Cursor cursor = mContext.getContentResolver().query(mOriginalPhotoUri, null, null, null, null);
			
			try {
				// An empty cursor means the URI matched no row; the finally block still closes the
				// cursor.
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

	@SuppressWarnings("deprecation")
	private void preserveExifSanselan(File outFile) {
		// The temporary file sits next to the output, e.g. "/x/photo.jpg" becomes
		// "/x/photo.jpg.newexif.jpg".
		File newExifFile = new File(outFile + ".newexif.jpg");
		try {
			JpegImageMetadata metadata = (JpegImageMetadata) Sanselan.getMetadata(this.getOriginalInputFile());
			JpegImageMetadata outMetadata = (JpegImageMetadata) Sanselan.getMetadata(outFile);

			// Starting from the edited file's own EXIF lets its existing fields take priority over
			// the original's; without any EXIF it starts from an empty set.
			TiffOutputSet outputSet = null;
			if(outMetadata != null) {
				TiffImageMetadata exif = outMetadata.getExif();
				if (null != exif)
				{
					outputSet = exif.getOutputSet();
				}
			}
			if (null == outputSet) {
				outputSet = new TiffOutputSet();
			}

			// copy the original's directory entries, except the image dimensions
			TiffDirectory dir = metadata.getExif().findDirectory(TiffConstants.DIRECTORY_TYPE_EXIF);
			if (dir != null) {
				for (TiffField item : (ArrayList<TiffField>) dir.getDirectoryEntrys()) {
					// A field is copied only if its tag is not -1 and the output set lacks it. Any
					// tag whose name contains "width" or "height", in any case, is skipped, since
					// it describes the original's size.
					if(item.tagInfo.tag != -1 && outputSet.getOrCreateExifDirectory().findField(item.tagInfo) == null && !item.tagInfo.name.toLowerCase().contains("width") && !item.tagInfo.name.toLowerCase().contains("height")) {
						// The value bytes come from oversizeValue when the field has one,
						// otherwise from the inline valueOffsetBytes.
						outputSet.getOrCreateExifDirectory().add(new TiffOutputField(item.tagInfo, item.fieldType, item.length, item.oversizeValue == null ? item.valueOffsetBytes : item.oversizeValue));
					}
				}
			}
			// GPS is carried over as decimal degrees, longitude east and latitude north.
			TiffImageMetadata.GPSInfo gpsDD = metadata.getExif().getGPS();
			if (null != gpsDD) {
				outputSet.getOrCreateGPSDirectory();
				outputSet.setGPSInDegrees(gpsDD.getLongitudeAsDegreesEast(), gpsDD.getLatitudeAsDegreesNorth());
			}
			outputSet.getOrCreateExifDirectory().removeField(TiffConstants.TIFF_TAG_SOFTWARE);
			outputSet.getOrCreateExifDirectory().add(TiffOutputField.create(TiffConstants.TIFF_TAG_SOFTWARE, outputSet.byteOrder, "\"Easy Photo Editor\" "+mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName+" for Android"));
			// inJustDecodeBounds reads only the edited file's width and height, without decoding
			// pixels.
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(outFile.getAbsolutePath(), options);
			// Each tag is removed before it is added so the directory never holds two copies of
			// it.
			outputSet.getOrCreateExifDirectory().removeField(TiffConstants.EXIF_TAG_EXIF_IMAGE_WIDTH);
			outputSet.getOrCreateExifDirectory().add(new TiffOutputField(TiffConstants.EXIF_TAG_EXIF_IMAGE_WIDTH, TiffFieldTypeConstants.FIELD_TYPE_SHORT, 1,  TiffFieldTypeConstants.FIELD_TYPE_LONG.writeData(new Integer(options.outWidth), outputSet.byteOrder)));
			outputSet.getOrCreateExifDirectory().removeField(TiffConstants.TIFF_TAG_IMAGE_WIDTH);
			outputSet.getOrCreateExifDirectory().add(new TiffOutputField(TiffConstants.TIFF_TAG_IMAGE_WIDTH, TiffFieldTypeConstants.FIELD_TYPE_LONG, 1,  TiffFieldTypeConstants.FIELD_TYPE_LONG.writeData(new Integer(options.outWidth), outputSet.byteOrder)));
			outputSet.getOrCreateExifDirectory().removeField(TiffConstants.EXIF_TAG_EXIF_IMAGE_LENGTH);
			outputSet.getOrCreateExifDirectory().add(new TiffOutputField(TiffConstants.EXIF_TAG_EXIF_IMAGE_LENGTH, TiffFieldTypeConstants.FIELD_TYPE_LONG, 1,  TiffFieldTypeConstants.FIELD_TYPE_LONG.writeData(new Integer(options.outHeight), outputSet.byteOrder)));
			outputSet.getOrCreateExifDirectory().removeField(TiffConstants.TIFF_TAG_IMAGE_LENGTH);
			outputSet.getOrCreateExifDirectory().add(new TiffOutputField(TiffConstants.TIFF_TAG_IMAGE_LENGTH, TiffFieldTypeConstants.FIELD_TYPE_LONG, 1,  TiffFieldTypeConstants.FIELD_TYPE_LONG.writeData(new Integer(options.outHeight), outputSet.byteOrder)));
			// Orientation is reset to 1, the EXIF value for no rotation, in both the EXIF and root
			// directories, so viewers apply no further rotation to the edited pixels.
			outputSet.getOrCreateExifDirectory().removeField(TiffConstants.EXIF_TAG_ORIENTATION.tag);
			outputSet.getOrCreateExifDirectory().add(TiffOutputField.create(TiffConstants.EXIF_TAG_ORIENTATION, outputSet.byteOrder, new Integer(1)));
			outputSet.getOrCreateRootDirectory().removeField(TiffConstants.TIFF_TAG_ORIENTATION);
			outputSet.getOrCreateRootDirectory().add(TiffOutputField.create(TiffConstants.TIFF_TAG_ORIENTATION, outputSet.byteOrder, new Integer(1)));
			// EXIF's date layout, using the current local time as the modification time.
			String date = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss").format(new Date());
			outputSet.getOrCreateExifDirectory().removeField(TiffConstants.TIFF_TAG_DATE_TIME);
			outputSet.getOrCreateExifDirectory().add(new TiffOutputField(TiffConstants.TIFF_TAG_DATE_TIME, TiffFieldTypeConstants.FIELD_TYPE_ASCII, date.length(), date.getBytes()));
			ExifRewriter exifRewriter = new ExifRewriter();
			// The rewrite goes to the temporary file; the output is then deleted and the temporary
			// file renamed over it.
			exifRewriter.updateExifMetadataLossless(outFile, new FileOutputStream(newExifFile), outputSet);
			
			outFile.delete();
			newExifFile.renameTo(outFile);

		} catch (Exception e) {
			Log.e(mContext.getPackageName(), "Error preserving EXIF info using Sanselan", e);
		}


		// If both files still exist, the rename did not happen, so the leftover temporary copy is
		// removed.
		try {
			if(outFile.exists() && newExifFile.exists()) {
				newExifFile.delete();
			}
		} catch(Exception e) {
			Log.e("Easy Photo Editor", "Error deleting exif file", e);
		}
	}

	/**
	 * params is unused. It returns 1 on success and null only if an exception escapes
	 * preserveExifSanselan.
	 */
	@Override
	protected Integer doInBackground(String... params) {
		try {
			Log.d(mContext.getPackageName(), "Preserving exif info");
			preserveExifSanselan(mOutFile);
		} catch(Exception e) {
			Log.e(mContext.getPackageName(), "Error preserving exif info", e);
			return null;
		}
		return 1;
	}

	@Override
	protected void onPostExecute(Integer result) {
		super.onPostExecute(result);
		// Dismissal is guarded because the dialog may never have been created.
		try {
			mProgressDialog.dismiss();
		} catch(Exception e) {
			Log.w(getClass().getSimpleName(), "Error dismissing dialog", e);
		}
		if(result == null) {
			Toast.makeText(mContext, mContext.getString(R.string.error_saving_image), Toast.LENGTH_SHORT).show();
		}
		// The output screen is launched whether or not the EXIF step succeeded.
		OutputActivity.launchForFile(mContext, mOutFile);
		mContext.finish();
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// A failure to show the dialog is only logged, so the task still runs.
		try {
			mProgressDialog = ProgressDialog.show(mContext, null, mContext.getString(R.string.preserving_exif));
		} catch(Exception e) {
			Log.w(PreserveExifAsyncTask.class.getSimpleName(), "Error showing progress dialog");
		}
	}

}
