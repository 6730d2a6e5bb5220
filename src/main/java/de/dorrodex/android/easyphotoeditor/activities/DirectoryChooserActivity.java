package de.dorrodex.android.easyphotoeditor.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.fragments.DirectoryChooserFragment;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

/**
 * Lets the user pick a directory, starting at the current save directory. The chosen path comes
 * back from DirectoryChooserFragment as the "dir" extra of RESULT_OK.
 */
public class DirectoryChooserActivity extends SherlockFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.directory_chooser);
		// A re-created activity gets its fragments and back stack back from the fragment manager.
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			// The fragment starts in the current save directory, the same folder EditedPhotoLoader
			// lists.
			args.putString("dir", Helper.getSaveDirectory(this));
			DirectoryChooserFragment fragment = new DirectoryChooserFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.directory_chooser_list, fragment).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return Helper.handleMenuItemClicked(this, item.getItemId());
	}
}
