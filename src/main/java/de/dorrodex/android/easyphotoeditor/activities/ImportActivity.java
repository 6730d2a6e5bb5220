/*
 * Builds the list of import sources shown on this screen, where each entry pairs a title and icon
 * with a Runnable that records an analytics event and then opens that source. onCreate calls
 * getImports once and passes the list to ImportAdapter, and onListItemClick looks up the tapped
 * position in that adapter and runs its Runnable. The first five entries start in-app browsing
 * activities directly. The last four check whether an external app is installed: if it is, they
 * confirm through showAppDialog before launching it, and if not, they open a store page built from
 * the gp_app_url string.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import de.dorrodex.android.easyphotoeditor.Application;
import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.adapter.ImportAdapter;
import de.dorrodex.android.easyphotoeditor.data.Import;
import de.dorrodex.android.easyphotoeditor.helper.FlurryHelper;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ImportActivity extends SherlockListActivity {
	
	/**
	 * The order of the add calls is both the on-screen order and the position later passed to
	 * onListItemClick, so reordering entries here reorders the list. Each entry gets a fresh
	 * Import before its fields are set; reusing one object would leave every position sharing the
	 * last Runnable.
	 */
	private List<Import> getImports() {
		List<Import> imports = new ArrayList<Import>();
		
		Import entry = new Import();
		entry.title = getString(R.string.import_facebook_integrated);
		entry.imageResource = R.drawable.facebook_icon;
		entry.onClickRunnable = new Runnable() {
			
			@Override
			public void run() {
				// Each Runnable sends its event before starting anything, so one event is recorded
				// per tap even if the start that follows fails.
				sendFlurryEvent("facebook_integrated");
				startActivity(new Intent(ImportActivity.this,BrowseFacebookActivity.class
						));
			}
		};
		imports.add(entry);
		
		entry = new Import();
		entry.title = getString(R.string.import_dropbox_integrated);
		entry.imageResource = R.drawable.dropbox_icon;
		entry.onClickRunnable = new Runnable() {
			
			@Override
			public void run() {
				sendFlurryEvent("dropbox_integrated");
				startActivity(new Intent(getApplicationContext(), BrowseDropboxActivity.class));
			}
		};
		imports.add(entry);
		
		entry = new Import();
		entry.title = getString(R.string.import_box_net_integrated);
		entry.imageResource = R.drawable.box_icon;
		entry.onClickRunnable = new Runnable() {
			
			@Override
			public void run() {
				sendFlurryEvent("box_net_integrated");
				startActivity(new Intent(getApplicationContext(), BrowseBoxActivity.class));
			}
		};
		imports.add(entry);
		
		entry = new Import();
		entry.title = getString(R.string.import_drive_integrated);
		entry.imageResource = R.drawable.googledrive_icon;
		entry.onClickRunnable = new Runnable() {
			
			@Override
			public void run() {
				sendFlurryEvent("drive_integrated");
				startActivity(new Intent(ImportActivity.this, BrowseDriveActivity.class

				));
			}
		};
		imports.add(entry);
		
		entry = new Import();
		entry.title = getString(R.string.import_webpages_integrated);
		entry.imageResource = R.drawable.browser;
		entry.onClickRunnable = new Runnable() {
			
			@Override
			public void run() {
				sendFlurryEvent("webpages_integrated");
				startActivity(new Intent(ImportActivity.this,BrowseWebsitesActivity.class
						));
			}
		};
		imports.add(entry);
		
		entry = new Import();
		entry.title = getString(R.string.import_facebook_app);
		entry.imageResource = R.drawable.facebook_icon;
		entry.onClickRunnable = new Runnable() {
			
			@Override
			public void run() {
				sendFlurryEvent("facebook_app");
				if (Helper.isAppInstalled(ImportActivity.this, "com.facebook.katana")) {
					// Try the albums deep links first, then fall back to the plain launch intent
					Intent intent = new Intent(
							Intent.ACTION_VIEW, Uri.parse("fb://albums"));
					// An empty result from queryIntentActivities means no activity handles the
					// URI, which moves on to the next candidate. The last resort copies the
					// package's own launch intent.
					if (getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
						intent = new Intent(
								Intent.ACTION_VIEW, Uri.parse("facebook://albums"));
						if (getPackageManager().queryIntentActivities(intent, 0).size() == 0) {
							intent = new Intent(
									getPackageManager().getLaunchIntentForPackage("com.facebook.katana"));
						}
					}
					// The chosen intent is not started here; showAppDialog starts it only if the
					// user presses OK.
					showAppDialog(intent);
				} else {
					// When the app is missing, the package name is formatted into gp_app_url to
					// build a store link, which is opened with a plain VIEW intent.
					startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.gp_app_url, "com.facebook.katana"))));
				}
			}
		};

		imports.add(entry);

		entry = new Import();
		entry.title = getString(R.string.import_flickr_app);
		entry.imageResource = R.drawable.flickr_icon;
		entry.onClickRunnable = new Runnable() {

			@Override
			public void run() {
				sendFlurryEvent("flickr_app");
				if (Helper.isAppInstalled(ImportActivity.this, "com.yahoo.mobile.client.android.flickr")) {
					// This follows the same pattern as the entry above, but without deep links:
					// the launch intent goes straight into the confirmation dialog.
					showAppDialog(getPackageManager().getLaunchIntentForPackage("com.yahoo.mobile.client.android.flickr"));
				} else {
					startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.gp_app_url, "com.yahoo.mobile.client.android.flickr"))));
				}
			}
		};

		imports.add(entry);

		entry = new Import();
		entry.title = getString(R.string.import_dropbox_app);
		entry.imageResource = R.drawable.dropbox_icon;
		entry.onClickRunnable = new Runnable() {

			@Override
			public void run() {
				sendFlurryEvent("dropbox_app");
				if (Helper.isAppInstalled(ImportActivity.this, "com.dropbox.android")) {
					showAppDialog(getPackageManager().getLaunchIntentForPackage("com.dropbox.android"));
				} else {
					startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.gp_app_url, "com.dropbox.android"))));
				}
			}
		};

		imports.add(entry);
		
		entry = new Import();
		entry.title = getString(R.string.import_googleplus_app);
		entry.imageResource = R.drawable.google_plus_icon;
		entry.onClickRunnable = new Runnable() {
			
			@Override
			public void run() {
				sendFlurryEvent("googleplus_app");
				if (Helper.isAppInstalled(ImportActivity.this, "com.google.android.apps.plus")) {
					showAppDialog(getPackageManager().getLaunchIntentForPackage(
							"com.google.android.apps.plus"));
				} else {
					startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.gp_app_url, "com.google.android.apps.plus"))));
				}
			}
		};
		imports.add(entry);
		
		entry = new Import();
		entry.title = getString(R.string.import_wallpaperhd_app);
		entry.imageResource = R.drawable.wallpaper_icon;
		entry.onClickRunnable = new Runnable() {
			
			@Override
			public void run() {
				sendFlurryEvent("wallpaperhd_app");
				if (Helper.isAppInstalled(ImportActivity.this, "de.dorrodex.android.wallpaper")) {
					showAppDialog(getPackageManager().getLaunchIntentForPackage("de.dorrodex.android.wallpaper"));
				} else {
					startActivity(new Intent("android.intent.action.VIEW", Uri.parse(getString(R.string.gp_app_url, "de.dorrodex.android.wallpaper"))));
				}
			}
		};
		imports.add(entry);
		
		return imports;
	}
	
	/**
	 * Every event shares the category "Import" and the key "import", and only the value differs
	 * per entry, for example "dropbox_app" or "drive_integrated".
	 */
	final void sendFlurryEvent(String event) {
		FlurryHelper.event(this, "Import", "import", event);
	}
	
	/**
	 * The intent is final because the anonymous OK listener captures it. Cancel has a null
	 * listener, so it just dismisses the dialog and nothing is started.
	 */
	final void showAppDialog(final Intent intent) {
		new AlertDialog.Builder(this)
				.setMessage(R.string.dialog_start_foreign_app_message)
				.setTitle(R.string.dialog_info_title)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setPositiveButton(R.string.button_ok,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(intent);
							}
						}).setNegativeButton(R.string.button_cancel, null)
				.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		// The layout must be set before findViewById looks up banner_ad, and it must hold the
		// ListView that a list activity expects for setListAdapter.
		setContentView(R.layout.fragment_import);
		
		setListAdapter(new ImportAdapter(this, getImports()));
		Helper.setupAd(this, (LinearLayout) findViewById(R.id.banner_ad));
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getSupportMenuInflater().inflate(R.menu.main_menu, menu);
			// The rate item is dropped when the default locale's country code is in
			// translatedLanguages. The remove-ads item is always removed on this screen.
			if (Application.Constants.translatedLanguages.contains(Locale.getDefault().getCountry()))
				menu.removeItem(R.id.menu_rate);
			menu.removeItem(R.id.menu_removeads);
		} catch (Exception e) {
			Log.e(getPackageName(), "Error inflating menu", e);
			// Returning false on a failed inflate means no menu is shown instead of a partly built
			// one.
			return false;
		}
		return true;
	}

	/**
	 * The position indexes the adapter's list, which is the order built in getImports, so the
	 * tapped row runs exactly its own Runnable.
	 */
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		((ImportAdapter) getListAdapter()).getItem(position).onClickRunnable.run();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// All menu handling, and its boolean result, is delegated to Helper.
		return Helper.handleMenuItemClicked(this, item.getItemId());
	}
}
