/*
 * Shows Drive file entries taken from a FileList, with each row showing the entry title. Folders
 * get a fixed cloud-folder icon and other entries load their thumbnail link through the shared
 * ImageLoader. Items are read straight from the FileList rather than from the ArrayAdapter's own
 * storage, so the count and item lookups are overridden to match.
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
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import de.dorrodex.android.easyphotoeditor.R;

public class DriveAdapter extends ArrayAdapter<File> {
	
	private FileList mFileList;

	public DriveAdapter(Context context, FileList files) {
		// No list is passed to the superclass, so its internal storage stays empty and the
		// FileList field supplies every row.
		super(context, android.R.layout.simple_list_item_1);
		mFileList=files;
	}

	@Override
	public int getCount() {
		// Returns zero when the FileList or its item list is null, so an adapter built before
		// results arrive shows an empty list instead of failing.
		return (mFileList!=null&&mFileList.getItems()!=null)?mFileList.getItems().size():0;
	}

	@Override
	public File getItem(int position) {
		return mFileList.getItems().get(position);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView=LayoutInflater.from(getContext()).inflate(R.layout.listitem_driveentry, parent, false);
		}
		final File entry=getItem(position);
		final ImageView preview=(ImageView) convertView.findViewById(R.id.imagePreview);
		final TextView text=(TextView) convertView.findViewById(R.id.textView_name);
		// Folders are recognised by Drive's folder MIME type, not by a flag on the entry.
		if("application/vnd.google-apps.folder".equals(entry.getMimeType())){
			preview.setImageResource(R.drawable.ic_cloud_folder);
		}else{
			ImageLoader.getInstance().displayImage(entry.getThumbnailLink(), preview);
		}
		text.setText(entry.getTitle());
		return convertView;
	}

}
