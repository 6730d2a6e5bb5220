package de.dorrodex.android.easyphotoeditor.adapter;

import android.view.View;
import android.widget.ImageView;

import de.dorrodex.android.easyphotoeditor.R;

/**
 * Holds the image view of a local photo row, found once when the row is inflated.
 */
class LocalPhotoViewHolder {
	
	public ImageView image;

	public LocalPhotoViewHolder(View view) {
		image=(ImageView)view.findViewById(R.id.image);
	}
	
}
