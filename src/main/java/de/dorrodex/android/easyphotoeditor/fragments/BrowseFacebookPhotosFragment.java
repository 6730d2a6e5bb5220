/*
 * Shows one Facebook album's photos in a grid and hands a tapped photo to the editor. The album
 * arrives serialized in the arguments and is read in onCreate, which also creates the photo list.
 * onActivityCreated wraps that list in a FacebookPhotoAdapter and asynchronously requests the
 * album's photos with the active session. The callback refills the list from the response's "data"
 * array, attaches the adapter and swaps the progress view prepared in onViewCreated for the grid.
 * A tap starts AviaryActivity with the photo's src as the Intent data.
 */
package de.dorrodex.android.easyphotoeditor.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.activities.AviaryActivity;
import de.dorrodex.android.easyphotoeditor.adapter.FacebookPhotoAdapter;
import de.dorrodex.android.easyphotoeditor.data.FacebookAlbum;
import de.dorrodex.android.easyphotoeditor.data.FacebookPhoto;

import java.util.ArrayList;
import java.util.List;

public class BrowseFacebookPhotosFragment extends SherlockFragment implements AdapterView.OnItemClickListener {

    /**
     * Created in onCreate and refilled in place by the request callback; mAdapter wraps this same
     * list.
     */
    List<FacebookPhoto> mPhotos;
    FacebookPhotoAdapter mAdapter;

    GridView mGridView;
    View mLoading;

    /**
     * Read from the arguments in onCreate; onActivityCreated dereferences it, so the fragment must
     * be built through newInstance.
     */
    private FacebookAlbum mFacebookAlbum;

    public static BrowseFacebookPhotosFragment newInstance (FacebookAlbum album) {
        BrowseFacebookPhotosFragment fragment = new BrowseFacebookPhotosFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable("album", album);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new FacebookPhotoAdapter(getActivity().getApplicationContext(), mPhotos);
        // The path joins the album's aid with "/photos", e.g. aid "123" gives "123/photos".
        Request request = Request.newGraphPathRequest(Session.getActiveSession(), mFacebookAlbum.aid + "/photos", new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
                // Cleared before parsing, so after a caught exception only the photos added before
                // the failure remain.
                mPhotos.clear();
                try {
                    GraphObjectList<GraphObject> graphObjects = response.getGraphObject().getPropertyAsList("data", GraphObject.class);
                    Log.d("Easy Photo Editor", "Got " + graphObjects.size() + " photos");
                    // Indexes the inner JSON array with the size of the wrapped list, so both must
                    // describe the same entries.
                    for (int i = 0; i < graphObjects.size(); i++) {
                        mPhotos.add(FacebookPhoto.createFromJSON(graphObjects.getInnerJSONArray().getJSONObject(i)));
                    }
                } catch (Exception e) {
                    Log.e(BrowseFacebookPhotosFragment.class.getSimpleName(), "Error updating albums", e);
                }
                // Still runs after a caught exception, so the grid replaces the progress view even
                // when parsing fails.
                mAdapter.notifyDataSetChanged();
                mGridView.setAdapter(mAdapter);
                mGridView.setVisibility(View.VISIBLE);
                mLoading.setVisibility(View.GONE);
            }
        });
        request.executeAsync();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) mFacebookAlbum = (FacebookAlbum) getArguments().getSerializable("album");
        mPhotos = new ArrayList<FacebookPhoto>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null root, so layout parameters on the layout's root element are not
        // resolved against a parent.
        return inflater.inflate(R.layout.fragment_photogrid, null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), AviaryActivity.class);
        // The photo's src string is parsed into the Intent's data Uri for AviaryActivity.
        intent.setData(Uri.parse(mAdapter.getItem(position).src));
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Found here, before onActivityCreated sends the request whose callback uses the grid and
        // progress view.
        mGridView = (GridView) view.findViewById(R.id.gridview);
        mGridView.setOnItemClickListener(this);
        mLoading = view.findViewById(R.id.pb_loading);
        mLoading.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.GONE);
    }
}
