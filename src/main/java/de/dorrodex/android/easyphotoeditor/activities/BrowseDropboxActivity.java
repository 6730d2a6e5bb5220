package de.dorrodex.android.easyphotoeditor.activities;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.dropbox.client2.DropboxAPI;
import com.dropbox.client2.android.AndroidAuthSession;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.fragments.BrowseDropboxFragment;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

/**
 * Signs in to Dropbox and shows the root folder in a BrowseDropboxFragment; each opened folder is
 * a new fragment on the back stack.
 */
public class BrowseDropboxActivity extends SherlockFragmentActivity {

	/**
	 * The API the fragment, the folder loader, the download task and CustomImageDownloader use.
	 */
	public static DropboxAPI<AndroidAuthSession> dropboxAPI;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_frame);
		// The field is static, so the session lives as long as the process and a linked session is
		// reused by later screens.
		if (dropboxAPI == null) {
			dropboxAPI = new DropboxAPI<AndroidAuthSession>(new AndroidAuthSession());
		}
		if (!dropboxAPI.getSession().isLinked()) {
			// Sign-in leaves this activity; onResume shows the folder when it comes back.
			dropboxAPI.getSession().startAuthentication(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The sign-in returns here; the root folder is shown once it has completed.
		if (dropboxAPI.getSession().isLinked() && getSupportFragmentManager().findFragmentById(R.id.content_frame) == null) {
			// The empty-frame check keeps every later resume from adding another root fragment.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_frame, BrowseDropboxFragment.newInstance("/")).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return Helper.handleMenuItemClicked(this, item.getItemId());
	}
}
