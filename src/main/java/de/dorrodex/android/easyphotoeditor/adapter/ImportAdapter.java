/*
 * getView recycles rows and sets each from the Import at that position.
 */
package de.dorrodex.android.easyphotoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.data.Import;

import java.util.List;

/**
 * Lists the import sources, one row with title and icon each.
 */
public class ImportAdapter extends ArrayAdapter<Import> {

	public ImportAdapter(Context context, List<Import> imports) {
		// getView inflates this same layout when no recycled row is available.
		super(context, R.layout.import_item, imports);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.import_item, parent, false);
		}
		final Import entry=getItem(position);
		((TextView) convertView.findViewById(R.id.title)).setText(entry.title);
		((ImageView) convertView.findViewById(R.id.icon)).setImageResource(entry.imageResource);
		return convertView;
	}

}
