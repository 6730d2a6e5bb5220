/*
 * Binds rows of a MediaStore images cursor to image views, building each image's content URI from
 * its _ID column and loading it through the shared ImageLoader. newView inflates a row and
 * attaches a holder, and bindView reads that holder back, so bindView relies on rows made by
 * newView.
 */
package de.dorrodex.android.easyphotoeditor.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.dorrodex.android.easyphotoeditor.R;

public class LocalPhotoCursorAdapter extends CursorAdapter {

	public LocalPhotoCursorAdapter(Context context, Cursor cursor) {
		// The true flag turns on CursorAdapter's automatic requery when the cursor's content
		// changes.
		super(context, cursor, true);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		long id=cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
		LocalPhotoViewHolder holder=(LocalPhotoViewHolder) view.getTag();
		// For an _ID of 42 the loaded URI is the external images content URI with "/42" appended.
		ImageLoader.getInstance().displayImage(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ""+id).toString(), holder.image);
	}

	@Override
	public long getItemId(int position) {
		Cursor cursor=(Cursor) getItem(position);
		// Returns -1 when no cursor row is available for the position, and otherwise the row's
		// MediaStore _ID.
		return cursor==null?-1:cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		View v=LayoutInflater.from(mContext).inflate(R.layout.listitem_facebookphoto, parent, false);
		LocalPhotoViewHolder holder=new LocalPhotoViewHolder(v);
		v.setTag(holder);
		return v;
	}

}
