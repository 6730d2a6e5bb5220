package de.dorrodex.android.easyphotoeditor.data;

import android.net.Uri;

import java.io.Serializable;

/**
 * Serializable record pairing an image's full-size URI with its database ID.
 */
public class LocalImage implements Serializable {

	private static final long serialVersionUID = 1L;

	public Uri fullImage;
	public long databaseID;
	
}
