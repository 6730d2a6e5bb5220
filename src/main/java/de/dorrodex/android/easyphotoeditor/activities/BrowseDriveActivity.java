package de.dorrodex.android.easyphotoeditor.activities;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.extensions.android.json.AndroidJsonFactory;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.fragments.BrowseDriveFragment;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

/**
 * Lets the user pick a Google account, gets a Drive token for it from the account manager, keeps
 * it as "drive.token" and shows the Drive root folder in a BrowseDriveFragment.
 */
public class BrowseDriveActivity extends SherlockFragmentActivity {

	private static final int REQUEST_ACCOUNT = 1;
	/** Also used by BrowseDriveFragment when Drive asks for the user's consent. */
	public static final int REQUEST_AUTHORIZATION = 2;

	/** The Drive client the fragments list folders with. */
	public Drive drive;

	private Account mAccount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A re-created activity builds the client from the kept token before its fragments return.
		if (savedInstanceState != null) {
			buildDrive(PreferenceManager.getDefaultSharedPreferences(this).getString("drive.token", null));
		}
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_frame);
		if (savedInstanceState == null) {
			requestToken();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any cancelled step, whether the account pick or the consent, ends the screen.
		if (resultCode != RESULT_OK) {
			finish();
		} else if (requestCode == REQUEST_ACCOUNT) {
			// The chosen account comes from the chooser's extras. Asking again now goes to
			// getAuthToken.
			mAccount = new Account(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME), data.getStringExtra(AccountManager.KEY_ACCOUNT_TYPE));
			requestToken();
		} else if (requestCode == REQUEST_AUTHORIZATION) {
			// With consent given, the same token request is made again.
			requestToken();
		}
	}

	private void requestToken() {
		// On first run there is no account yet, so the chooser is shown, limited to Google
		// accounts, and its result calls this again.
		if (mAccount == null) {
			startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[] { "com.google" }, false, null, null, null, null), REQUEST_ACCOUNT);
			return;
		}
		// With notifyAuthFailure false, a needed consent comes back as KEY_INTENT instead of a
		// notification. The null handler runs the callback on the main thread, where the fragment
		// transaction is allowed.
		AccountManager.get(this).getAuthToken(mAccount, "oauth2:" + DriveScopes.DRIVE_READONLY, null, false, new AccountManagerCallback<Bundle>() {
			@Override
			public void run(AccountManagerFuture<Bundle> future) {
				try {
					Bundle result = future.getResult();
					// The account manager hands back an intent when the user must first allow access.
					Intent consent = result.getParcelable(AccountManager.KEY_INTENT);
					if (consent != null) {
						startActivityForResult(consent, REQUEST_AUTHORIZATION);
						return;
					}
					String token = result.getString(AccountManager.KEY_AUTHTOKEN);
					// The token is kept so that a re-created activity can rebuild the client in
					// onCreate.
					PreferenceManager.getDefaultSharedPreferences(BrowseDriveActivity.this).edit().putString("drive.token", token).commit();
					buildDrive(token);
					getSupportFragmentManager().beginTransaction()
							.replace(R.id.content_frame, BrowseDriveFragment.newInstance("root")).commit();
				} catch (Exception e) {
					// Any failure to get the token closes the screen.
					Log.e(getPackageName(), "Error getting Drive token", e);
					finish();
				}
			}
		}, null);
	}

	private void buildDrive(String token) {
		drive = new Drive.Builder(AndroidHttp.newCompatibleTransport(), new AndroidJsonFactory(), new GoogleCredential().setAccessToken(token))
				.setApplicationName(getString(R.string.app_name)).build();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return Helper.handleMenuItemClicked(this, item.getItemId());
	}
}
