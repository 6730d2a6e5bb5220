package de.dorrodex.android.easyphotoeditor.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import de.dorrodex.android.easyphotoeditor.fragments.BrowseEditedPhotosFragment;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

/**
 * Shows the photos edited by the app in a BrowseEditedPhotosFragment.
 */
public class BrowseEditedPhotosActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// A re-created activity gets its fragment back from the fragment manager.
		if (savedInstanceState == null) {
			// The fragment goes into the activity's root content view, since no layout is set
			// here.
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new BrowseEditedPhotosFragment()).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return Helper.handleMenuItemClicked(this, item.getItemId());
	}
}
