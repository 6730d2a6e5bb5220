/*
 * Lists one Google Drive folder's images and subfolders and lets the user open either. The folder
 * id arrives through the arguments of newInstance. onActivityCreated takes the Drive client from
 * the hosting BrowseDriveActivity and, when no adapter is set yet, runs listFiles on a background
 * task. That task queries, filters and sorts the entries, and onPostExecute then installs a
 * DriveAdapter on the main thread. A click on a folder pushes a new instance for that folder,
 * while a click on an image starts a download using the token stored under "drive.token".
 */
package de.dorrodex.android.easyphotoeditor.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.activities.BrowseDriveActivity;
import de.dorrodex.android.easyphotoeditor.adapter.DriveAdapter;
import de.dorrodex.android.easyphotoeditor.async.DownloadImageAsyncTask;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class BrowseDriveFragment extends SherlockListFragment {

    /**
     * Drive client taken from the activity in onActivityCreated and read on the background thread,
     * so it must be set before listFiles runs.
     */
    Drive mDrive;

    /**
     * Argument key holding the Drive id of the folder being shown.
     */
    private static final String EXTRA_FOLDER = "folder";

    /**
     * Passes the folder id through the arguments Bundle, which the fragment manager keeps when it
     * recreates the fragment.
     */
    public static BrowseDriveFragment newInstance (String folder) {
        BrowseDriveFragment fragment = new BrowseDriveFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_FOLDER, folder);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mDrive = ((BrowseDriveActivity) getActivity()).drive;
        // Skips the request when this fragment already holds an adapter, so an existing listing is
        // not fetched again.
        if (getListAdapter() == null) {
            listFiles(getArguments().getString(EXTRA_FOLDER));
        }
    }

    private void listFiles(final String folder) {
        new AsyncTask<Void, Void, FileList>() {
            @Override
            protected FileList doInBackground(Void... params) {
                try {
                    // Asks for this folder's children that are not in the trash, at most 1000 in
                    // one call; only this single page is read.
                    FileList storedFileList = mDrive.files().list().setQ("trashed = false  and '" + folder + "' in parents").setMaxResults(1000).execute();
                    Iterator<File> fileIterator = storedFileList.getItems().iterator();
                    // Removing through the iterator is what allows entries to be dropped while
                    // walking the list; "image/png" stays, a folder stays, "application/pdf" is
                    // removed.
                    while (fileIterator.hasNext()) {
                        File file = fileIterator.next();
                        if (!file.getMimeType().startsWith("image/") && !"application/vnd.google-apps.folder".equals(file.getMimeType())) fileIterator.remove();
                    }
                    // Folders first, then entries of the same type by title
                    Collections.sort(storedFileList.getItems(), new Comparator<File>() {
                        @Override
                        public int compare(File f1, File f2) {
                            // Two folders or two images sort by title; otherwise the folder sorts first.
                            boolean folder1 = "application/vnd.google-apps.folder".equals(f1.getMimeType());
                            // Example: folder "Zoo" against image "apple.jpg" gives folder1 true
                            // and false for f2, which are unequal, so -1 puts the folder first;
                            // titles compare case-sensitively, so "Zebra" sorts before "apple".
                            return folder1 == "application/vnd.google-apps.folder".equals(f2.getMimeType()) ? f1.getTitle().compareTo(f2.getTitle()) : folder1 ? -1 : 1;
                        }
                    });
                    // The count is taken after filtering, so it covers only images and folders.
                    Log.d("Easy Photo Editor", "Found " + storedFileList.getItems().size() + " files in folder " + getArguments().getString(EXTRA_FOLDER));
                    return storedFileList;
                } catch (UserRecoverableAuthIOException userRecoverableException) {
                    // REQUEST_AUTHORIZATION is what the activity receives once the user has dealt
                    // with the authorization prompt; no list is returned in this case.
                    getActivity().startActivityForResult(userRecoverableException.getIntent(), BrowseDriveActivity.REQUEST_AUTHORIZATION);
                } catch (Exception e) {
                    Log.e("Easy Photo Editor", "Error getting Drive files", e);
                }
                // Reached after either catch, so onPostExecute receives null when listing failed
                // or needs authorization.
                return null;
            }

            @Override
            protected void onPostExecute(FileList fileList) {
                super.onPostExecute(fileList);
                // A screen left or rotated meanwhile has no views to fill; a rotated one lists anew.
                if (!isAdded()) return;
                // Sets the message the list shows when it has no rows.
                setEmptyText(getString(R.string.drive_no_files));
                setListAdapter(new DriveAdapter(getActivity(), fileList));
            }
        }.execute();
    }


    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Reads the row from the ListView, which hands back the DriveAdapter item at that
        // position.
        File file = (File) l.getItemAtPosition(position);
        if ("application/vnd.google-apps.folder".equals(file.getMimeType())) {
            // Replaces this fragment in R.id.content_frame with one for the clicked folder and
            // records the step under "drive-" plus the current folder id, so Back returns to the
            // parent listing.
            getFragmentManager().beginTransaction().replace(R.id.content_frame, newInstance(file.getId())).addToBackStack("drive-" + getArguments().getString(EXTRA_FOLDER)).commit();
        } else {
            // Reads the token saved under "drive.token" and appends it as the access_token
            // parameter; joining with "&" requires the download URL to already carry a query part.
            String accessToken = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("drive.token", null);
            new DownloadImageAsyncTask(getActivity()).execute(file.getDownloadUrl() + "&access_token=" + accessToken);
        }
    }
}
