/*
 * Shows the app's edited photos in a grid and offers view, share, edit and delete for each.
 * onActivityCreated creates the list and a PhotoUriAdapter over it, then initLoader starts an
 * EditedPhotoLoader. onLoadFinished copies the loader's result into that same list before
 * attaching the adapter to the grid. The grid and progress view come from onViewCreated, which
 * runs before onActivityCreated, so both exist when results arrive. Deleting asks for
 * confirmation, removes the file, passes it to Helper.scanFile and forces loader 0 to load again
 * so the grid refreshes.
 */
package de.dorrodex.android.easyphotoeditor.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.activities.AviaryActivity;
import de.dorrodex.android.easyphotoeditor.activities.OutputActivity;
import de.dorrodex.android.easyphotoeditor.adapter.PhotoUriAdapter;
import de.dorrodex.android.easyphotoeditor.async.EditedPhotoLoader;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BrowseEditedPhotosFragment extends SherlockFragment implements LoaderManager.LoaderCallbacks<List<Uri>>, AdapterView.OnItemClickListener {

    /**
     * Backing list shared by reference with mAdapter; it is cleared and refilled in place so the
     * adapter always sees the current items.
     */
    private List<Uri> mPhotos;
    private PhotoUriAdapter mAdapter;
    private GridView mGridView;
    private View mLoading;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPhotos = new ArrayList<Uri>();
        mAdapter = new PhotoUriAdapter(getActivity().getApplicationContext(), mPhotos);
        // initLoader reuses an existing loader 0 and delivers its last result when one exists,
        // instead of starting a new load.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<List<Uri>> onCreateLoader(int id, Bundle args) {
        return new EditedPhotoLoader(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout parameters on the layout's root element are not
        // resolved against a parent.
        return inflater.inflate(R.layout.fragment_photogrid, null);
    }

   @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Captured as final so the dialog listener can use it after this method returns.
        final Uri item = mAdapter.getItem(position);
        new AlertDialog.Builder(getActivity()).setItems(R.array.option_array, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into R.array.option_array: 0 opens OutputActivity, 1 shares,
                // 2 opens AviaryActivity, 3 deletes; the array's order must match these branches.
                if (which == 0) {
                    Intent intent = new Intent(getActivity(), OutputActivity.class);
                    intent.setData(item);
                    startActivity(intent);
                } else if (which == 1) {
                    // Builds a File from the Uri path, so sharing relies on the loader yielding
                    // file-path Uris.
                    Helper.share(getActivity(), new File(item.getPath()));
                } else if (which == 2) {
                    Intent intent = new Intent(getActivity(), AviaryActivity.class);
                    intent.setData(item);
                    startActivity(intent);
                } else if (which == 3) {
                    delete(item);
                }
            }
        }).show();
    }

    @Override
    public void onLoadFinished(Loader<List<Uri>> loader, List<Uri> data) {
        // Clears and refills rather than replacing the list, because mAdapter holds this same list
        // object.
        mPhotos.clear();
        mPhotos.addAll(data);
        mAdapter.notifyDataSetChanged();
        // Attaching the adapter here leaves the grid without one until the first result.
        mGridView.setAdapter(mAdapter);
        mGridView.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<Uri>> loader) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mGridView = (GridView) view.findViewById(R.id.gridview);
        mGridView.setOnItemClickListener(this);
        mLoading = view.findViewById(R.id.pb_loading);
        mLoading.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
    }

    /**
     * Shows a confirmation dialog; only the positive button deletes, and the negative button,
     * having no listener, just closes it.
     */
    final void delete (final Uri uri) {
        new AlertDialog.Builder(getActivity()).setMessage(R.string.dialog_delete_message).setPositiveButton(R.string.dialog_positive, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    File file = new File(uri.getPath());
                    file.delete();
                    Toast.makeText(getActivity(), R.string.toast_deleted, Toast.LENGTH_SHORT).show();
                    Helper.scanFile(getActivity(), file);
                    // forceLoad reruns loader 0, whose new list arrives in onLoadFinished and
                    // refills the grid.
                    getLoaderManager().getLoader(0).forceLoad();
                } catch (Exception e) {
                    // Failures are logged under the package name and their message is shown as a
                    // toast.
                    Log.e(getActivity().getPackageName(), "Error deleting photo", e);
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }).setNegativeButton(R.string.dialog_negative, null).setIcon(android.R.drawable.ic_dialog_alert).setTitle(R.string.dialog_title).show();
    }
}
