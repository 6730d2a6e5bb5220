/*
 * Fetches one Dropbox folder's metadata in the background and keeps only subfolders and entries
 * whose MIME type contains "image/". Folders sort before files, and each group is ordered by path
 * ignoring case. Every folder other than the root "/" gets a synthetic ".." directory entry at the
 * top, and errors are logged and return null.
 */
package de.dorrodex.android.easyphotoeditor.async;

import android.content.Context;
import android.util.Log;

import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.android.AndroidAuthSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DropboxFolderLoader extends FixedAsyncTaskLoader<List<Entry>> {
	
	private DropboxAPI<AndroidAuthSession> mDropbox;
	private String mPath;

	public DropboxFolderLoader(Context context, DropboxAPI<AndroidAuthSession> dropbox, String path) {
		super(context);
		mPath=path;
		mDropbox=dropbox;
	}

	@Override
	public List<Entry> loadInBackground() {
		List<Entry> entries=null;
		try{
			// The true argument asks for the folder's child entries, which the loop below reads
			// from contents.
			Entry content=mDropbox.metadata(mPath, 0, null, true, null);
			entries=new ArrayList<Entry>();
			for(Entry entry:content.contents){
				if(entry.isDir){
					entries.add(entry);
					continue;
				}
				if(entry.mimeType.contains("image/")){
					entries.add(entry);
				}
			}
			Collections.sort(entries, new Comparator<Entry>() {
				@Override
				public int compare(Entry lhs, Entry rhs) {
					// A folder "/b" sorts ahead of a file "/a.jpg" despite its path, while two
					// folders or two files compare by path ignoring case.
					if(lhs.isDir&&rhs.isDir){
						return lhs.path.compareToIgnoreCase(rhs.path);
					}else if(lhs.isDir&&!rhs.isDir){
						return -1;
					}else if(!lhs.isDir&&rhs.isDir){
						return 1;
					}
					return lhs.path.compareToIgnoreCase(rhs.path);
				}
			});
			// The root has no parent, so ".." is added only below it, and after sorting so it
			// stays first.
			if(!mPath.equals("/")){
				Entry up=new Entry();
				up.isDir=true;
				up.path="..";
				entries.add(0, up);
			}
		}catch(Exception e){
			Log.e(getClass().getSimpleName(), "Error loading dropbox folder", e);
			return null;
		}
		return entries;
	}

}
