/*
 * Drives a full edit round trip. A small JPEG with camera-style EXIF is written as the input
 * photo, and AviaryActivity is started on it. The editor activity it requests is run until it
 * finishes, and its result is fed back so AviaryActivity starts OutputActivity. The tests then
 * inspect the file OutputActivity is pointed at: its pixel size, the EXIF carried over from the
 * input, the app version text, and how the exif preference and an http input change the outcome.
 * edit() is the shared driver and relies on photo() having created the input first.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import static de.dorrodex.android.easyphotoeditor.activities.BrowseDropboxActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.aviary.sdk.EditorActivity;

import de.dorrodex.android.easyphotoeditor.Application.Constants;
import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

import org.apache.sanselan.Sanselan;
import org.apache.sanselan.formats.jpeg.JpegImageMetadata;
import org.apache.sanselan.formats.jpeg.exifRewrite.ExifRewriter;
import org.apache.sanselan.formats.tiff.TiffImageMetadata;
import org.apache.sanselan.formats.tiff.constants.TiffConstants;
import org.apache.sanselan.formats.tiff.write.TiffOutputField;
import org.apache.sanselan.formats.tiff.write.TiffOutputSet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AviaryActivityTest {

	/**
	 * Input dimensions. The saved copy must keep them exactly, so they also serve as the expected
	 * decoded size and the expected EXIF width and length.
	 */
	private static final int W = 48, H = 32;
	private File original;

	@Before
	public void photo() throws Exception {
		// Creates the save directory up front so the output file's parent can be compared against
		// it.
		new File(Helper.getSaveDirectory(RuntimeEnvironment.getApplication())).mkdirs();
		// The input has no extension, yet the output is still expected to end in -hires.jpg.
		original = new File(Constants.externalStorageDirectory, "capture");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		// A blank W by H bitmap is compressed to JPEG in memory; EXIF is then added in a second,
		// lossless pass that writes the result into out.
		Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		// as a camera writes it: make in IFD0, ISO in the EXIF directory, GPS
		TiffOutputSet exif = new TiffOutputSet();
		exif.getOrCreateRootDirectory().add(TiffOutputField.create(TiffConstants.TIFF_TAG_MAKE, exif.byteOrder, "Maker"));
		exif.getOrCreateExifDirectory().add(TiffOutputField.create(TiffConstants.EXIF_TAG_ISO, exif.byteOrder, 400));
		// Sanselan takes longitude first, so this sets 13.4 east and 52.5 north, matching the
		// later latitude 52.5 and longitude 13.4 asserts.
		exif.setGPSInDegrees(13.4, 52.5);
		new ExifRewriter().updateExifMetadataLossless(jpeg.toByteArray(), out, exif);
		Files.write(original.toPath(), out.toByteArray());
	}

	/** Edits the photo from AviaryActivity through the editor; returns the intent that opens OutputActivity. */
	private Intent edit(Uri photo) throws Exception {
		// setup() lets AviaryActivity start the editor. The started intent is then used twice: to
		// build the editor, and as the request key for receiveResult.
		AviaryActivity aviary = Robolectric.buildActivity(AviaryActivity.class, new Intent().setData(photo)).setup().get();
		Intent request = shadowOf(aviary).getNextStartedActivity();
		EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, request).setup().get();
		waitFor(editor::isFinishing);
		// The editor finishes on its own; its result code and data are handed back to
		// AviaryActivity as if returned from startActivityForResult.
		shadowOf(aviary).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		// AviaryActivity finishes once it has started OutputActivity, so its next started intent
		// is the output screen.
		waitFor(aviary::isFinishing);
		Intent output = shadowOf(aviary).getNextStartedActivity();
		assertEquals(OutputActivity.class.getName(), output.getComponent().getClassName());
		return output;
	}

	@Test
	public void savesFullSizeWithOriginalsExifThenShowsAndSendsIt() throws Exception {
		Intent output = edit(Uri.fromFile(original));
		File hires = new File(output.getData().getPath());
		assertEquals(new File(Helper.getSaveDirectory(RuntimeEnvironment.getApplication())), hires.getParentFile());
		assertTrue(hires.getName().endsWith("-hires.jpg"));
		BitmapFactory.Options size = new BitmapFactory.Options();
		size.inJustDecodeBounds = true;
		// inJustDecodeBounds reads only the header, filling outWidth and outHeight without
		// allocating a bitmap. Comparing as a single W x H string, here 48x32, gives one readable
		// failure message.
		BitmapFactory.decodeFile(hires.getPath(), size);
		assertEquals(W + "x" + H, size.outWidth + "x" + size.outHeight);
		TiffImageMetadata exif = ((JpegImageMetadata) Sanselan.getMetadata(hires)).getExif();
		assertEquals(52.5, exif.getGPS().getLatitudeAsDegreesNorth(), 1e-6);
		assertEquals(13.4, exif.getGPS().getLongitudeAsDegreesEast(), 1e-6);
		// ISO comes from the input's EXIF directory and must survive, while width and length must
		// match the new image's size.
		assertEquals(400, exif.findField(TiffConstants.EXIF_TAG_ISO).getIntValue());
		assertEquals(W, exif.findField(TiffConstants.EXIF_TAG_EXIF_IMAGE_WIDTH).getIntValue());
		assertEquals(H, exif.findField(TiffConstants.TIFF_TAG_IMAGE_LENGTH).getIntValue());
		// The software tag must exist. Separately, the raw bytes, read as ISO-8859-1 so each byte
		// maps to one char, must contain a quote, a space, the installed versionName and " for
		// Android".
		assertNotNull(exif.findField(TiffConstants.TIFF_TAG_SOFTWARE));
		assertTrue(new String(Files.readAllBytes(hires.toPath()), StandardCharsets.ISO_8859_1).contains("\" " + RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), 0).versionName + " for Android"));

		OutputActivity screen = Robolectric.buildActivity(OutputActivity.class, output).setup().get();
		ImageView image = (ImageView) screen.findViewById(R.id.imageView1);
		// Waits until the preview has a drawable before sharing.
		waitFor(() -> image.getDrawable() != null);
		screen.send(null);
		// The started intent is a chooser whose EXTRA_INTENT carries the ACTION_SEND intent, which
		// must stream the full-size file.
		Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(hires), share.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void exifPreferenceOffSkipsTheCopy() throws Exception {
		// commit() blocks until the value is stored, so it is in place before edit() starts the
		// activities.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("exif", false).commit();
		File hires = new File(edit(Uri.fromFile(original)).getData().getPath());
		assertTrue(hires.getName().endsWith("-hires.jpg"));
		assertTrue(hires.length() > 0);
		// With the preference off, the file still has content but Sanselan finds no metadata at
		// all, so none of the input's EXIF was copied.
		assertNull(Sanselan.getMetadata(hires));
	}

	@Test
	public void unsupportedSchemeStillOpensTheEditedPhoto() throws Exception {
		byte[] bytes = Files.readAllBytes(original.toPath());
		StubServer.start();
		// Routes the http address to the input's bytes so the editor can fetch the photo. The
		// full-size save is still expected to fail for this scheme, as the toast assert checks.
		StubServer.route("pages.example", "/editor/photo.jpg", exchange -> {
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("exif", false).commit();
		File shown = new File(edit(Uri.parse("http://pages.example/editor/photo.jpg")).getData().getPath());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_creating_hires), ShadowToast.getTextOfLatestToast());
		// the full-size save fails, so the editor's own output is shown
		assertEquals(Constants.externalStorageDirectory, shown.getParentFile());
		assertArrayEquals(bytes, Files.readAllBytes(shown.toPath()));
	}
}
