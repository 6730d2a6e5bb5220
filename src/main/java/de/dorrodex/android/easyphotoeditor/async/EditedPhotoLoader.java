/*
 * Each file is turned into a file Uri for the caller.
 */
package de.dorrodex.android.easyphotoeditor.async;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import de.dorrodex.android.easyphotoeditor.helper.Helper;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Loads the file Uris of the photos the app saved ("-hires.jpg" files in the save directory),
 * newest first.
 */
public class EditedPhotoLoader extends FixedAsyncTaskLoader<List<Uri>> {

	public EditedPhotoLoader(Context context) {
		super(context);
	}

	@Override
	public List<Uri> loadInBackground() {
		List<Uri> photos = new ArrayList<Uri>();
		// Only regular files whose names end in "-hires.jpg" pass the filter: "123-hires.jpg" is
		// kept, "123.jpg" is not.
		File[] files = new File(Helper.getSaveDirectory(getContext())).listFiles(new FileFilter() {
			@Override
			public boolean accept(File pathname) {
				return pathname.isFile() && pathname.getName().endsWith("-hires.jpg");
			}
		});
		// listFiles gives null when the directory is missing or can't be read; an empty list is
		// returned then.
		if (files == null) {
			Log.w(getClass().getSimpleName(), "Save directory can't be listed");
			return photos;
		}
		//Sort newest first
		Arrays.sort(files, new Comparator<File>() {
			@Override
			public int compare(File lhs, File rhs) {
				long l = lhs.lastModified(), r = rhs.lastModified();
				// Compares rather than subtracts, so that large time differences can't overflow an
				// int. A newer file (larger lastModified) gets -1 and sorts first.
				return l > r ? -1 : (l < r ? 1 : 0);
			}
		});
		for (File file : files) {
			photos.add(Uri.fromFile(file));
		}
		return photos;
	}

}
