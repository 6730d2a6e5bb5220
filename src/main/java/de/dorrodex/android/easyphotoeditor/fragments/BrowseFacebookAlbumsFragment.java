/*
 * Lists the active Facebook session's albums and opens one as a photo grid. onCreate reads an
 * optional serialized user from the arguments and creates the album list. onActivityCreated wraps
 * that list in a FacebookAlbumsAdapter and sends an asynchronous Graph request for "me/albums".
 * Its callback refills the list from the response's "data" array, installs the adapter and swaps
 * the progress view prepared in onViewCreated for the list. A click adds
 * BrowseFacebookPhotosFragment on top and hides this fragment instead of replacing it.
 */
package de.dorrodex.android.easyphotoeditor.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphObject;
import com.facebook.model.GraphObjectList;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.adapter.FacebookAlbumsAdapter;
import de.dorrodex.android.easyphotoeditor.data.FacebookAlbum;
import de.dorrodex.android.easyphotoeditor.data.FacebookUser;

import java.util.ArrayList;
import java.util.List;

public class BrowseFacebookAlbumsFragment extends SherlockListFragment {

    FacebookAlbumsAdapter mAdapter;
    /**
     * Created in onCreate and filled in place by the request callback; mAdapter wraps this same
     * list.
     */
    List<FacebookAlbum> mAlbums;

    private FacebookUser mFacebookUser;

    View mLoading;
    View mContent;

    /**
     * Builds a fragment with no arguments, so mFacebookUser stays null.
     */
    public static BrowseFacebookAlbumsFragment newInstance () {
        return new BrowseFacebookAlbumsFragment();
    }

    public static BrowseFacebookAlbumsFragment newInstance (final FacebookUser facebookUser) {
        BrowseFacebookAlbumsFragment fragment = new BrowseFacebookAlbumsFragment();
        Bundle args = new Bundle();
        args.putSerializable("user", facebookUser);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mAdapter = new FacebookAlbumsAdapter(getActivity().getApplicationContext(), mAlbums);
        // The Graph path "me/albums" addresses the user of the active session.
        Request request = Request.newGraphPathRequest(Session.getActiveSession(), "me/albums", new Request.Callback() {
            @Override
            public void onCompleted(Response response) {
                // Cleared before parsing, so after a caught exception the list keeps only the
                // albums added so far; if the third of five entries fails, two remain.
                mAlbums.clear();
                try {
                    GraphObjectList<GraphObject> graphObjects = response.getGraphObject().getPropertyAsList("data", GraphObject.class);
                    Log.d("Easy Photo Editor", "Got " + graphObjects.size() + " albums");
                    // Indexes the inner JSON array with the size of the wrapped list, so both must
                    // describe the same entries.
                    for (int i = 0; i < graphObjects.size(); i++) {
                        mAlbums.add(FacebookAlbum.createFromJSON(graphObjects.getInnerJSONArray().getJSONObject(i)));
                    }
                } catch (Exception e) {
                    Log.e(BrowseFacebookAlbumsFragment.class.getSimpleName(), "Error updating albums", e);
                }
                // Still runs after a caught exception, so the progress view is dismissed even when
                // parsing fails.
                mAdapter.notifyDataSetChanged();
                setListAdapter(mAdapter);
                mLoading.setVisibility(View.GONE);
                mContent.setVisibility(View.VISIBLE);
            }
        });
        request.executeAsync();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mFacebookUser = (FacebookUser) getArguments().getSerializable("user");
        }
        mAlbums = new ArrayList<FacebookAlbum>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_browse, container, false);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        // add plus hide keeps this fragment and its loaded list alive underneath; with
        // addToBackStack, Back reverses both steps and shows the albums again without a new
        // request.
        transaction.add(R.id.content_frame, BrowseFacebookPhotosFragment.newInstance(mAdapter.getItem(position)));
        transaction.hide(this);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated runs before onActivityCreated, so both views exist before the request's
        // callback uses them.
        mLoading = view.findViewById(R.id.pb_loading);
        mContent = view.findViewById(R.id.list);
        mLoading.setVisibility(View.VISIBLE);
        mContent.setVisibility(View.GONE);
    }
}
