/*
 * Shows a list of image URIs as photo rows, reusing the Facebook photo row layout and loading each
 * URI's string form through the shared ImageLoader. A view holder kept in each row's tag avoids
 * repeated lookups of the image view.
 */
package de.dorrodex.android.easyphotoeditor.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.dorrodex.android.easyphotoeditor.R;

import java.util.List;

public class PhotoUriAdapter extends ArrayAdapter<Uri> {

	public PhotoUriAdapter(Context context, List<Uri> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Uri uri=getItem(position);
		PhotoUriViewHolder holder;
		// Only newly inflated rows get a holder, and the else branch relies on every reused row
		// having one.
		if(convertView==null){
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.listitem_facebookphoto, parent, false);
			holder=new PhotoUriViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder=(PhotoUriViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(uri.toString(), holder.image);
		return convertView;
	}

}
