/*
 * LruCache that decodes a bitmap from a Uri key on a cache miss. The size of each entry is its
 * pixel byte count, so maxSize is a byte budget. When a width limit is set, images are downsampled
 * by a power of two. Evicted bitmaps are recycled, so callers must not keep using a bitmap after
 * it leaves the cache.
 */
package de.dorrodex.android.easyphotoeditor.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapLruCache extends LruCache<Object, Bitmap> {

	/**
	 * Passing this as bitmapWidth decodes at full size.
	 */
	public static final int UNLIMITED = -1;
	private int mBitmapWidth;
	private Context mContext;

	public BitmapLruCache(Context context, int maxSize, int bitmapWidth) {
		super(maxSize);
		mBitmapWidth = bitmapWidth;
		mContext = context;
	}

	private static InputStream getInputStream(Context context, Uri uri)
			throws IOException {
		// content URIs go through the resolver, file URIs open the path directly, and anything
		// else is opened as a URL.
		if (uri.getScheme().equals("content")) {
			return context.getContentResolver().openInputStream(uri);
		} else if (uri.getScheme().equals("file")) {
			return new FileInputStream(uri.getPath());
		} else {
			return new URL(uri.toString()).openStream();
		}
	}

	@Override
	protected Bitmap create(Object key) {
		Bitmap icon;
		try {
			// Keys must be Uri objects, because any other type fails the cast and falls into the
			// catch.
			InputStream in = getInputStream(mContext, (Uri) key);
			if (mBitmapWidth == UNLIMITED)
				icon = BitmapFactory.decodeStream(in);
			else {
				BitmapFactory.Options decodeBitmapOptions = new BitmapFactory.Options();
				decodeBitmapOptions.inJustDecodeBounds = true;
				// The bounds-only pass reads the dimensions without pixels but consumes the
				// stream, which is why it is reopened before the real decode.
				BitmapFactory.decodeStream(in, null, decodeBitmapOptions);
				in.close();
				int scale = 1;
				// The scale doubles until the width fits, e.g. width 3000 with a limit of 500
				// gives 1500, 750, then 375, so the scale is 8.
				while (decodeBitmapOptions.outWidth / scale > mBitmapWidth) {
					scale *= 2;
				}
				decodeBitmapOptions.inJustDecodeBounds = false;
				decodeBitmapOptions.inSampleSize = scale;
				in = getInputStream(mContext, (Uri) key);
				icon = BitmapFactory.decodeStream(in, null, decodeBitmapOptions);
			}
			in.close();
		} catch (Exception e) {
			Log.e(getClass().getSimpleName(), "Error loading " + key, e);
			icon = BitmapFactory
					.decodeResource(
							mContext.getResources(),
							android.R.drawable.ic_menu_close_clear_cancel);
		}
		return icon;
	}

	@Override
	protected void entryRemoved(boolean evicted, Object key, Bitmap oldValue,
			Bitmap newValue) {
		super.entryRemoved(evicted, key, oldValue, newValue);
		// Only evictions recycle the bitmap, not explicit removals or replacements.
		if (evicted)
			oldValue.recycle();
	}

	@Override
	protected int sizeOf(Object key, Bitmap bitmap) {
		return (bitmap.getRowBytes() * bitmap.getHeight());
	}
}
