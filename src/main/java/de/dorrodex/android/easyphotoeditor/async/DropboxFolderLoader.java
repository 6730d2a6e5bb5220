package de.dorrodex.android.easyphotoeditor.async;

import android.content.Context;
import android.util.Log;

import com.dropbox.client2.a_2;
import com.dropbox.client2.e;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Loads one Dropbox folder and keeps only directories and entries whose type contains "image/".
 */
public class DropboxFolderLoader extends FixedAsyncTaskLoader<List<e>> {
	
	private a_2<com.dropbox.client2.android.a_2> mDropbox;
	private String mPath;

	public DropboxFolderLoader(Context context, a_2<com.dropbox.client2.android.a_2> dropbox, String path) {
		super(context);
		mPath=path;
		mDropbox=dropbox;
	}

	@Override
	public List<e> loadInBackground() {
		List<e> styleImages=null;
		try{
			e content=mDropbox.a(mPath, 0, null, true, null);
			styleImages=new ArrayList<e>();
			for(e entry:content.n){
				if(entry.d){
					styleImages.add(entry);
					// Directories are kept without checking their type field.
					continue;
				}
				if(entry.j.contains("image/")){
					styleImages.add(entry);
				}
			}
			// Directories sort before files; each group is ordered by path, ignoring case.
			Collections.sort(styleImages, new Comparator<e>() {
				@Override
				public int compare(e lhs, e rhs) {
					if(lhs.d&&rhs.d){
						return lhs.g.compareToIgnoreCase(rhs.g);
					}else if(lhs.d&&!rhs.d){
						return -1;
					}else if(!lhs.d&&rhs.d){
						return 1;
					}
					return lhs.g.compareToIgnoreCase(rhs.g);
				}
			});
			// The root folder gets no ".." entry; every other folder gets one added first, after
			// sorting.
			if(!mPath.equals("/")){
				e up=new e();
				up.d=true;
				up.g="..";
				styleImages.add(0, up);
			}
		}catch(Exception e){
			Log.e(getClass().getSimpleName(), "Error loading dropbox folder", e);
			return null;
		}
		return styleImages;
	}

}
