/*
 * Runs the home screen, where four buttons lead to edited photos, import, camera capture or
 * gallery pick; camera and gallery results are passed on as a URI to AviaryActivity. onCreate
 * creates the app folder, shows a one-time save hint and calls setupBilling. Under the "google"
 * integration, setupBilling binds the billing service and, once it is connected, looks for a
 * "remove_ads" purchase before deciding whether to show the banner ad and an occasional prompt.
 * The static mBillingSupported flag and Application.showAds link that check to the options menu,
 * whose remove-ads item starts a purchase through requestIAP; the result returns to
 * onActivityResult under request code 1001.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.a_2;
import com.appbrain.AppBrain;

import de.dorrodex.android.easyphotoeditor.Application;
import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.helper.FlurryHelper;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;

public class MainActivity extends SherlockFragmentActivity {
    
    /**
     * This field is null until onServiceConnected sets it and goes back to null on disconnect. A
     * call made while it is null throws, and the calling method's catch block logs it.
     */
    IInAppBillingService mBillingService;
    private ServiceConnection mBillingServiceConnection;
    /**
     * The flag is static, so it outlives this instance within the process. It is set to true only
     * in checkForOwnedItems, never reset, and read by the menu code.
     */
    private static boolean mBillingSupported = false;
    
    /**
     * The first call's result must be 0 to go on; any other value returns early and leaves
     * mBillingSupported unchanged. The second call returns a Bundle whose RESPONSE_CODE must also
     * be 0 before INAPP_PURCHASE_ITEM_LIST is scanned for the exact string "remove_ads".
     */
    final void checkForOwnedItems() {
        try {
            int response = mBillingService.a(3, getPackageName(), "inapp");
            if (response != 0) {
                return;
            } else {
                mBillingSupported = true;
            }
            Bundle items = mBillingService.a(3, getPackageName(), "inapp", (String) null);
            response = items.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> hasPurchases = items.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                for (String purchase : hasPurchases) {
                    if ("remove_ads".equals(purchase)) {
                        // The "remove_ads"-product has been purchased, so ads are switched off.
                        Application.showAds = false;
                        Log.i(MainActivity.class.getSimpleName(), "Remove ads, in-app purchase present");
                        // Helper.showAds is checked again after the flag is cleared, and the
                        // banner is hidden only if it now returns false.
                        if (!Helper.showAds(this)) {
                        	findViewById(R.id.banner_ad).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(MainActivity.class.getSimpleName(), "Error checking for owned items", e);
        }
    }

    /**
     * Request code 1001 ties the purchase result to its branch in onActivityResult. Under "amazon"
     * nothing happens, and any exception, such as a missing BUY_INTENT, is logged and shown as a
     * toast.
     */
    final void requestIAP(String item) {
    	// This first checks for google integration
    	if ("google".equals(getString(R.string.integration))) {
    		try {
                Bundle buyIntentBundle = mBillingService.a(3, getPackageName(),
                        item, "inapp", null);
                PendingIntent pendingIntent = buyIntentBundle
                        .getParcelable("BUY_INTENT");
                // Start purchase flow (this brings up the Google Play UI).
                // Result will be delivered through onActivityResult().
                startIntentSenderForResult(pendingIntent.getIntentSender(),
                        1001, new Intent(), 0, 0, 0);
            } catch (Exception e) {
                Log.e(MainActivity.class.getSimpleName(), "Error starting buy intent", e);
                Toast.makeText(this, "Error starting purchase flow", Toast.LENGTH_SHORT).show();
            }
    	} else if ("amazon".equals(getString(R.string.integration))) {}
    }
    
    private void setupBilling() {
    	if ("google".equals(getString(R.string.integration))) {
    		mBillingServiceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // Owned items are checked before Helper.showAds is consulted, so a
                    // "remove_ads" purchase found there has already cleared Application.showAds
                    // before the ad is set up or the prompt appears.
                    mBillingService = a_2.a(service);
                    checkForOwnedItems();
                    if (Helper.showAds(MainActivity.this)) {
                    	Helper.setupAd(MainActivity.this, (LinearLayout) findViewById(R.id.banner_ad));
                        showRemoveAdsDialog();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mBillingService = null;
                }
            };
            try {
                // A false return means nothing was bound and onServiceConnected will never run, so
                // ads are set up right away. The catch block uses the same fallback, and on a
                // successful bind ad setup waits for the callback.
                if (!bindService(new Intent("com.android.vending.billing.InAppBillingService.BIND")
                        .setPackage("com.android.vending"),
                        mBillingServiceConnection, Context.BIND_AUTO_CREATE)) {
                    if (Helper.showAds(MainActivity.this)) {
                    	Helper.setupAd(MainActivity.this, (LinearLayout) findViewById(R.id.banner_ad));
                        showRemoveAdsDialog();
                    }
                }
            } catch (Exception e) {
                Log.e("Easy Photo Editor", "Error binding to billing service", e);
                if (Helper.showAds(MainActivity.this)) {
                	Helper.setupAd(MainActivity.this, (LinearLayout) findViewById(R.id.banner_ad));
                    showRemoveAdsDialog();
                }
            }
    	} else if ("amazon".equals(getString(R.string.integration))) {
    		// The "amazon" build sets up the ad unconditionally, without any purchase check.
    		Helper.setupAd(this, (LinearLayout) findViewById(R.id.banner_ad));
    	}
    }
    
    final void showRemoveAdsDialog() {
        // nextInt can be negative and Java's % keeps the sign, so the remainder lies in -4..4. It
        // equals 0 about one time in five, which is how often the prompt can appear.
        if ((new Random()).nextInt() % 5 == 0) {
        	if (Helper.showAds(this)) {
        		new AlertDialog.Builder(this)
                .setMessage(R.string.dialog_remove_ads_message)
                .setTitle(R.string.dialog_remove_ads_title)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton(R.string.button_remove_ads, new DialogInterface.OnClickListener() {
                    
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestIAP("remove_ads");
                    }
                })
                .setNegativeButton(R.string.button_cancel_remove_ads, null)
                .show();
        	}
        }
    }
    
    /**
     * Only the key's presence is tested, not its value, so once it is written the dialog never
     * shows again. The flag is committed before the dialog is shown.
     */
    private void showSaveInfoDialog() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (sp.contains("save_info")) {
            return;
        } else {
            // save_info is not set yet, so the message has not been shown:
            // set save_info and show the message once.
            sp.edit().putBoolean("save_info", true).commit();
            new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_info)
            .setTitle(R.string.dialog_info_title)
            .setMessage(R.string.dialog_save_info_message)
            .setNeutralButton(R.string.button_ok, null)
            .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the camera: it wrote to the "capture" file given as EXTRA_OUTPUT, so
        // data is ignored and the same path is rebuilt. Code 1 is the gallery, whose picked URI
        // arrives in data.
        if (requestCode == 0) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(getApplicationContext(), AviaryActivity.class)
                        .setData(Uri.fromFile(new File(Application.Constants.externalStorageDirectory, "capture"))));
            }
        } else if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                startActivity(new Intent(getApplicationContext(), AviaryActivity.class)
                        .setData(data.getData()));
            }
        } else if (requestCode == 1001) {
        	// Only a toast is shown here. The ads are cleared only by checkForOwnedItems, which
        	// runs when the billing service connects.
        	if (resultCode == Activity.RESULT_OK)
        		Toast.makeText(this, "Purchase successful", Toast.LENGTH_SHORT).show();
        	else
        		Toast.makeText(this, "Purchase failed", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
    	if (Helper.showAds(this)) {
    		// The interstitial is requested before finish, and only while ads are enabled.
    		AppBrain.getAds().showInterstitial(this);
        }
    	finish();
    }

    /**
     * The method is public and takes a single View, the form that android:onClick layout
     * attributes require, and it dispatches on the view id. Each chooser has an empty title.
     */
    public void onButtonClick(View v) {
        if (v.getId() == R.id.imgbtnEdit) {
            startActivity(new Intent(this, BrowseEditedPhotosActivity.class));
        } else if (v.getId() == R.id.imgbtnImport) {
            startActivity(new Intent(this, ImportActivity.class));
        } else if (v.getId() == R.id.imgbtnTakePhoto) {
            // This path must match the one rebuilt in onActivityResult for request code 0.
            File out = new File(Application.Constants.externalStorageDirectory, "capture");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
            startActivityForResult(Intent.createChooser(intent, ""), 0);
        } else if (v.getId() == R.id.imgbtnSelectPhoto) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(Intent.createChooser(intent, ""), 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.fragment_main);
        
        Helper.createAppFolder();
        
        showSaveInfoDialog();
        
        // setupBilling runs after setContentView because it looks up banner_ad.
        setupBilling();
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            getSupportMenuInflater().inflate(R.menu.main_menu, menu);
        } catch (Exception e) {
            Log.e(getPackageName(), "Error inflating menu", e);
            return false;
        }
        return true;
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if ("google".equals(getString(R.string.integration))){
            // mBillingServiceConnection is created only in the "google" branch of setupBilling,
            // hence the null check.
            if (mBillingServiceConnection != null)
            	unbindService(mBillingServiceConnection);
        } else if ("amazon".equals(getString(R.string.integration))){}
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_removeads) {
            // When billing was never confirmed, a dialog explains this instead of starting a
            // purchase; both outcomes are logged as events.
            if (mBillingSupported) {
                FlurryHelper.event(this, "Remove Ads Menu Clicked", "Result", "Show IAP");
                requestIAP("remove_ads");
            } else {
                FlurryHelper.event(this, "Remove Ads Menu Clicked", "Result", "IAP not available");
                new AlertDialog.Builder(MainActivity.this)
                .setMessage(R.string.dialog_iap_not_available_message)
                .setTitle(R.string.dialog_iap_not_available_title).setIcon(android.R.drawable.ic_dialog_alert)
                .setNeutralButton(R.string.button_ok, null)
                .show();
            }
        } else {
            // Every other item is delegated, and Helper's result is returned as is.
            return Helper.handleMenuItemClicked(this, item.getItemId());
        }
        return true;
    }

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// This runs each time the menu is prepared, so items are removed again each time.
		// Remove-ads is hidden when billing is unsupported or ads are already off, and menu_czad
		// is hidden in the "amazon" build.
		if (Application.Constants.translatedLanguages.contains(
				Locale.getDefault().getCountry()))
			menu.removeItem(R.id.menu_rate);
		if (!mBillingSupported || !Helper.showAds(this))
			menu.removeItem(R.id.menu_removeads);
		if ("amazon".equals(getString(R.string.integration)))
			menu.removeItem(R.id.menu_czad);
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if ("google".equals(getString(R.string.integration))) {}
		else if ("amazon".equals(getString(R.string.integration))) {}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The analytics session is started here and stopped in onStop, so each visible period is
		// covered by one start/stop pair.
		FlurryHelper.start(this);
		if ("google".equals(getString(R.string.integration))) {}
		else if ("amazon".equals(getString(R.string.integration))) {}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryHelper.stop(this);
		if ("google".equals(getString(R.string.integration))) {}
		else if ("amazon".equals(getString(R.string.integration))) {}
	}
}
