/*
 * Lists the subdirectories of the path held in the "dir" argument and lets the user move through
 * them, create a folder, or pick one. onCreate restarts loader 0 with the arguments,
 * onCreateLoader builds a DirectoryLoader for that path, and onLoadFinished shows the result
 * through a DirectoryAdapter. A tap pushes a new instance for the tapped directory onto the back
 * stack, while a long-press returns the path to the calling activity and closes it. The "dir"
 * argument is read again for the title and for new folders, so every instance needs it set before
 * it is attached.
 */
package de.dorrodex.android.easyphotoeditor.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.adapter.DirectoryAdapter;
import de.dorrodex.android.easyphotoeditor.async.DirectoryLoader;

import java.io.File;
import java.util.List;

public class DirectoryChooserFragment extends SherlockListFragment implements
		LoaderManager.LoaderCallbacks<List<File>>, View.OnClickListener,
		AdapterView.OnItemLongClickListener {

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.directory_chooser_new_folder:
			// The field is captured by the OK listener, so the name is read only when the user
			// confirms.
			final EditText editText = new EditText(getActivity());
			new AlertDialog.Builder(getActivity())
					.setView(editText)
					.setTitle(R.string.directory_chooser_new_folder)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setPositiveButton(R.string.ok,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									String value = editText.getText()
											.toString();
									// Joins the current path and the typed name, e.g. "/sdcard"
									// and "Trips" give "/sdcard/Trips/".
									File newFolder = new File(getArguments()
											.getString("dir")
											+ "/"
											+ value + "/");
									// An empty name or an existing path is ignored without
									// feedback.
									if (value != null && !"".equals(value)
											&& !newFolder.exists()) {
										if (newFolder.mkdir()) {
											// Reusing id 0 with the same arguments rebuilds the
											// listing, and forceLoad starts it at once so the new
											// folder appears.
											getLoaderManager().restartLoader(0,
													getArguments(),
													DirectoryChooserFragment.this)
													.forceLoad();
										}
									}
								}
							})
					.setNegativeButton(R.string.cancel, null).show();
			break;
		}
	}

	@Override
	 public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// restartLoader rather than initLoader, so a new instance never reuses a loader left over
		// for another path.
		getLoaderManager().restartLoader(0, getArguments(), this);
	}

	@Override
	public Loader<List<File>> onCreateLoader(int id, Bundle args) {
		return new DirectoryLoader(getActivity(), args.getString("dir"));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_directory_chooser, container,
				false);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A long-press selects the entry itself instead of opening it.
		File file = (File) getListAdapter().getItem(position);
		// The result uses the same "dir" key as the arguments.
		this.getActivity().setResult(Activity.RESULT_OK,
				new Intent().putExtra("dir", file.getAbsolutePath()));
		this.getActivity().finish();
		return true;
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		File file = (File) getListAdapter().getItem(position);
		Bundle args = new Bundle();
		// For a ".." entry such as "/sdcard/DCIM/..", the grandparent "/sdcard" is the target;
		// when no grandparent exists, the parent is used instead.
		if ("..".equals(file.getName())) {
			file = file.getParentFile().getParentFile() != null ? file
					.getParentFile().getParentFile() : file.getParentFile();
		}
		args.putString("dir", file.getAbsolutePath());
		DirectoryChooserFragment fragment = new DirectoryChooserFragment();
		fragment.setArguments(args);
		// Replacing the list container and adding to the back stack lets Back return to the
		// previous directory.
		getFragmentManager().beginTransaction()
				.replace(R.id.directory_chooser_list, fragment)
				.addToBackStack(file.getAbsolutePath()).commit();
	}

	@Override
	public void onLoaderReset(Loader<List<File>> loader) {
	}

	@Override
	public void onLoadFinished(Loader<List<File>> loader, List<File> data) {
		// A null result keeps whatever adapter is already shown.
		if (data != null) {
			setListAdapter(new DirectoryAdapter(getActivity(), data));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on every resume, so the title follows the path again after Back pops a level.
		getSherlockActivity().setTitle(getArguments().getString("dir"));
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Listeners are attached here because the list and button exist only once the view is
		// inflated.
		getListView().setOnItemLongClickListener(this);
		view.findViewById(R.id.directory_chooser_new_folder).setOnClickListener(
				this);
	}
}
