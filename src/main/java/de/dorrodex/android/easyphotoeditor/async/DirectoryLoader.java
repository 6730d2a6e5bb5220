/*
 * Loads the subdirectories of one local directory path in the background and sorts them by name,
 * ignoring case. A ".." entry for the parent is placed first. Plain files are left out, and any
 * failure is logged and yields null instead of a list.
 */
package de.dorrodex.android.easyphotoeditor.async;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DirectoryLoader extends FixedAsyncTaskLoader<List<File>>{
	
	private String mDir;

	public DirectoryLoader(Context context, String dir) {
		super(context);
		mDir=dir;
	}

	@Override
	public List<File> loadInBackground() {
		Log.d(getClass().getSimpleName(), "Loading dir: "+mDir);
		List<File> files=null;
		try{
			//Open dir
			final File root=new File(mDir);
			//Get all subdirs
			List<File> subDirs=Arrays.asList(root.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					return pathname.isDirectory();
				}
			}));
			//Sort subdirs alphabetically
			Collections.sort(subDirs, new Comparator<File>() {
				@Override
				public int compare(File lhs, File rhs) {
					return lhs.getName().compareToIgnoreCase(rhs.getName());
				}
			});
			
			files=new ArrayList<File>();
			//Add directories
			for(File sub:subDirs){
				//Necessary for correct behaviour of ArrayAdapter (toString() method returns file name instead of path)
				files.add(new File(sub.getAbsolutePath()){
					private static final long serialVersionUID = 1L;

					@Override
					public String toString() {
						return getName();
					}
					
				});
			}
			//Add ..
			files.add(0, new File(root, ".."));
		}catch(Exception e){
			Log.e(getClass().getSimpleName(), "Error loading dir", e);
			return null;
		}
		
		return files;
	}

}
