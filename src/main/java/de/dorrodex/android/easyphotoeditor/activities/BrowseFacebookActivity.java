package de.dorrodex.android.easyphotoeditor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.data.FacebookUser;
import de.dorrodex.android.easyphotoeditor.fragments.BrowseFacebookAlbumsFragment;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

/**
 * Signs in to Facebook, asks for the user and shows the user's albums; a chosen album's photo grid
 * is stacked on top of them, so back returns to the albums.
 */
public class BrowseFacebookActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_frame);
		// After a recreation the fragment manager restores the albums itself.
		if (savedInstanceState != null) return;
		// true allows the login screen when no session is cached. The callback runs on each state
		// change, and only OPENED loads the albums.
		Session.openActiveSession(this, true, new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception exception) {
				if (state == SessionState.OPENED) {
					showAlbums(session);
				}
			}
		});
	}

	private void showAlbums(Session session) {
		Request.newMeRequest(session, new Request.GraphUserCallback() {

			@Override
			public void onCompleted(GraphUser user, Response response) {
				// A failed user request leaves the screen empty; the error is only logged.
				if (user == null) {
					Log.e(getPackageName(), "Error getting Facebook user: " + response.getError());
					return;
				}
				// replace, not add, so a repeated OPENED state does not stack a second album list.
				getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
						BrowseFacebookAlbumsFragment.newInstance(FacebookUser.createFromGraphUser(user))).commit();
			}
		}).executeAsync();
	}

	/*
	 * Passes the result on to the active Facebook session so that its
	 * authentication can complete
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Session.getActiveSession().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return Helper.handleMenuItemClicked(this, item.getItemId());
	}
}
