/*
 * Rows are recycled through convertView and filled from the album at that position.
 */
package de.dorrodex.android.easyphotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.data.FacebookAlbum;

import java.util.List;

/**
 * Shows Facebook albums as rows with the album name and its photo count.
 */
public class FacebookAlbumsAdapter extends ArrayAdapter<FacebookAlbum> {

	public FacebookAlbumsAdapter(Context context, List<FacebookAlbum> albums) {
		// getView inflates its own row layout, so it does not use the resource given here.
		super(context, android.R.layout.simple_list_item_1, albums);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row came from the inflate below, so it already has both text views.
		if(convertView==null){
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.listitem_facebookalbum, parent, false);
		}
		final FacebookAlbum album=getItem(position);
		((TextView) convertView.findViewById(R.id.textView_name)).setText(album.name);
		((TextView) convertView.findViewById(R.id.textView_count)).setText(String.valueOf(album.size));
		return convertView;
	}

}
