/*
 * Lists local directories by name and supports fast scrolling by section, passing every section
 * lookup to an AlphabetArrayIndexer built from the same list the adapter shows.
 */
package de.dorrodex.android.easyphotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.helper.AlphabetArrayIndexer;

import java.io.File;
import java.util.List;

public class DirectoryAdapter extends ArrayAdapter<File> implements SectionIndexer {
	
	private AlphabetArrayIndexer mIndexer;

	public DirectoryAdapter(Context context, List<File> files) {
		super(context, android.R.layout.simple_list_item_1, files);
		// The indexer gets the same list object passed to the superclass, so section positions
		// line up with adapter positions.
		mIndexer = new AlphabetArrayIndexer(files);
	}

	@Override
	public int getPositionForSection(int section) {
		return mIndexer.getPositionForSection(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return mIndexer.getSectionForPosition(position);
	}

	@Override
	public Object[] getSections() {
		return mIndexer.getSections();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.item_directory, parent, false);
		}
		final File file=getItem(position);
		final TextView text=(TextView) convertView.findViewById(R.id.textView_name);
		text.setText(file.getName());
		return convertView;
	}

}
