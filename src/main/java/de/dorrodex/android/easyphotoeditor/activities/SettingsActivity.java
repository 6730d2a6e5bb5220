/*
 * Shows the app preferences and handles three of them directly: the save directory and two logout
 * entries. Clicking "savedir" launches DirectoryChooserActivity with request code 0.
 * onActivityResult then stores the returned "dir" extra under "savedir" and updates that entry's
 * summary. The logout entries either close and clear the active Facebook session or remove the
 * "box.auth" preference, and each confirms with a toast.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.MenuItem;
import com.facebook.Session;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

public class SettingsActivity extends SherlockPreferenceActivity implements
		OnPreferenceChangeListener, OnPreferenceClickListener {
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result for request code 0, the directory chooser, is handled.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == 0) {
				String dir = data.getStringExtra("dir");
				getPreferenceScreen().getSharedPreferences().edit()
						.putString("savedir", dir).commit();
				findPreference("savedir").setSummary(dir);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		addPreferencesFromResource(R.xml.preferences);
		Preference saveDir = findPreference("savedir");
		// The summary starts from Helper.getSaveDirectory rather than the raw preference. This
		// activity listens for both clicks and changes on the entry.
		saveDir.setSummary(Helper.getSaveDirectory(this));
		saveDir.setOnPreferenceClickListener(this);
		saveDir.setOnPreferenceChangeListener(this);
		findPreference("fb_logout").setOnPreferenceClickListener(this);
		findPreference("box_logout").setOnPreferenceClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// All items, home included, go to the shared handler.
		return Helper.handleMenuItemClicked(this, item.getItemId());
	}

	@Override
	public boolean onPreferenceChange(Preference preference, Object newValue) {
		// String concatenation turns any value into a summary, with null becoming "null".
		// Returning true lets the new value be stored.
		preference.setSummary(newValue + "");
		return true;
	}

	@Override
	public boolean onPreferenceClick(Preference preference) {
		if ("savedir".equals(preference.getKey())) {
			startActivityForResult(new Intent(getApplicationContext(),
					DirectoryChooserActivity.class), 0);
		} else if("fb_logout".equals(preference.getKey())) {
			try {
				// A failure is logged and skips the confirmation toast.
				Session.getActiveSession().closeAndClearTokenInformation();
				Toast.makeText(this, getString(R.string.toast_fb_logout), Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				Log.e("Easy Photo Editor", "Error closing session", ex);
			}
		} else if ("box_logout".equals(preference.getKey())) {
			try {
				PreferenceManager.getDefaultSharedPreferences(this).edit().remove("box.auth").commit();
				Toast.makeText(this, R.string.toast_box_logout, Toast.LENGTH_SHORT).show();
			} catch (Exception ex) {
				Log.e("Easy Photo Editor", "Error removing Box.net auth", ex);
			}
		} else {
			// Unknown keys return false, so the click is not treated as handled.
			return false;
		}
		return true;

	}
}
