/*
 * Shows the entries of one Dropbox folder and lets the user descend into folders or download
 * files. The path arrives through the newInstance arguments and is copied into mPath in onCreate.
 * onActivityCreated then restarts loader 0 with that path, so a DropboxFolderLoader fetches the
 * entries through the activity's static dropboxAPI. onLoadFinished installs a DropboxAdapter and
 * swaps the progress view for the list that onViewCreated had hidden. Row clicks branch on the
 * adapter's view type: directories push a new fragment or, for "..", pop back, and files are
 * downloaded into the app's "dropbox" folder.
 */
package de.dorrodex.android.easyphotoeditor.fragments;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.dropbox.client2.DropboxAPI.Entry;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.activities.BrowseDropboxActivity;
import de.dorrodex.android.easyphotoeditor.adapter.DropboxAdapter;
import de.dorrodex.android.easyphotoeditor.async.DownloadDropboxFileAsyncTask;
import de.dorrodex.android.easyphotoeditor.async.DropboxFolderLoader;

import java.util.List;

public class BrowseDropboxFragment extends SherlockListFragment implements LoaderManager.LoaderCallbacks<List<Entry>> {

    /**
     * Key for the Dropbox path in both the fragment arguments and the loader's Bundle.
     */
    public static final String EXTRA_PATH = "path";

    /**
     * Looked up in onViewCreated, so R.layout.activity_browse must contain pb_loading and list.
     */
    private View mLoading;
    private View mContent;

    private String mPath;

    public static BrowseDropboxFragment newInstance (String path) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PATH, path);
        BrowseDropboxFragment fragment = new BrowseDropboxFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = new Bundle();
        args.putString(EXTRA_PATH, mPath);
        // restartLoader drops any existing loader 0 and its data, so the folder is fetched anew
        // each time this runs.
        getLoaderManager().restartLoader(0, args, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPath = getArguments().getString(EXTRA_PATH);
    }

    @Override
    public Loader<List<Entry>> onCreateLoader(int id, Bundle args) {
        // Takes the path from the loader args, that is, the Bundle given to restartLoader.
        return new DropboxFolderLoader(getActivity(), BrowseDropboxActivity.dropboxAPI, args.getString(EXTRA_PATH));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the view to container
        // itself.
        return inflater.inflate(R.layout.activity_browse, container, false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Entry child = (Entry) getListAdapter().getItem(position);
        // The adapter's view type picks the branch; rows of any other type do nothing.
        if (getListAdapter().getItemViewType(position) == DropboxAdapter.DIR) {
            // The ".." entry pops the back stack instead of pushing a fragment, returning to the
            // previous folder.
            if (child.path.equals("..")) {
                getFragmentManager().popBackStack();
            } else {
            getFragmentManager().beginTransaction().replace(R.id.content_frame, newInstance(child.path)).addToBackStack(child.path).commit();
            }
        } else if (getListAdapter().getItemViewType(position) == DropboxAdapter.FILE) {
            // Target is a "dropbox" subdirectory of the app's private files directory; the task is
            // given a null String array as its parameters.
            new DownloadDropboxFileAsyncTask(getActivity(), new java.io.File(getActivity().getFilesDir(), "dropbox"), BrowseDropboxActivity.dropboxAPI, child).execute((String[]) null);
        }
    }

    @Override
    public void onLoadFinished(Loader<List<Entry>> loader, List<Entry> data) {
        // A null result keeps any earlier adapter, yet the loading view is still hidden below.
        if (data != null) setListAdapter(new DropboxAdapter(getActivity(), data, BrowseDropboxActivity.dropboxAPI));
        mLoading.setVisibility(View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaderReset(Loader<List<Entry>> loader) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mLoading = view.findViewById(R.id.pb_loading);
        mContent = view.findViewById(R.id.list);
        mLoading.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
        // Converts 5 dp to pixels for the divider, e.g. at density 2.0 this is 10 px.
        getListView().setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()));
    }
}
