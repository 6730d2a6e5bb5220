/*
 * Displays Dropbox entries in two row layouts: directories show only their path, and files show
 * their path plus a preview when the entry reports a thumbnail. Each preview is loaded by the
 * shared ImageLoader from a dropbox-scheme URI. The view type reported for each position matches
 * the layout used, so the list keeps the two kinds of rows apart.
 */
package de.dorrodex.android.easyphotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.android.AndroidAuthSession;

import de.dorrodex.android.easyphotoeditor.R;

import java.util.List;

public class DropboxAdapter extends ArrayAdapter<Entry> {
	
	/**
	 * View type ids returned by getItemViewType; they must stay in the range zero to
	 * getViewTypeCount() minus one.
	 */
	public static final int DIR=0;
	public static final int FILE=1;
	
	private DropboxAPI<AndroidAuthSession> mDropbox;

	public DropboxAdapter(Context context, List<Entry> entries, DropboxAPI<AndroidAuthSession> dropbox) {
		super(context, android.R.layout.simple_list_item_1, entries);
		mDropbox=dropbox;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Entries with isDir set are directories and use the directory row type.
		return (getItem(position).isDir)?DIR:FILE;
	}
	
	@Override
	public int getViewTypeCount() {
		// Two types, matching DIR and FILE, so the list keeps a recycle pool for each.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, replacing any passed convertView, and the row text
		// is the entry's full path rather than just its name.
		final Entry entry=getItem(position);
		if(getItemViewType(position)==DIR){
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_dropbox_dir, parent, false);
			TextView text=(TextView) convertView.findViewById(R.id.textView_name);
			text.setText(entry.path);
		}else if(getItemViewType(position)==FILE){
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.listitem_dropboxentry, parent, false);
			((TextView) convertView.findViewById(R.id.textView_name)).setText(entry.path);
			// Only entries with thumbExists set get a preview, loaded through a dropbox scheme URI
			// built from the entry path.
			if(entry.thumbExists){
				ImageLoader.getInstance().displayImage("dropbox://"+entry.path, (ImageView) convertView.findViewById(R.id.imagePreview));
			}
		}
		return convertView;
	}
	
}
