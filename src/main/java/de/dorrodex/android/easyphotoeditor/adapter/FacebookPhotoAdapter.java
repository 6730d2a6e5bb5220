/*
 * Shows FacebookPhoto items as image rows, loading each photo's src through the shared
 * ImageLoader. Rows are reused through a view holder stored in the view's tag, so the image view
 * is looked up once per inflated row.
 */
package de.dorrodex.android.easyphotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.data.FacebookPhoto;

import java.util.List;

public class FacebookPhotoAdapter extends ArrayAdapter<FacebookPhoto> {

	public FacebookPhotoAdapter(Context context, List<FacebookPhoto> objects) {
		super(context, android.R.layout.simple_list_item_1, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final FacebookPhoto photo=getItem(position);
		FacebookPhotoViewHolder holder;
		if(convertView==null){
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.listitem_facebookphoto, parent, false);
			holder=new FacebookPhotoViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			// A recycled row here always carries a holder, because every row this method inflates
			// gets one set as its tag.
			holder=(FacebookPhotoViewHolder) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(photo.src, holder.image);
		return convertView;
	}

}
