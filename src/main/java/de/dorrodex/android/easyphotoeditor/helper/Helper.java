/*
 * Static utilities shared by the app's screens. A background thread prepares the storage folders
 * and moves older .jpg files out of a legacy images subfolder. Other methods read the
 * save-directory preference, decode photos downsampled to a byte budget, handle common menu ids,
 * notify the media scanner and build share intents. showAds decides from the market resource
 * whether ads appear, and setupAd relies on it to either fill a layout with a banner or hide it.
 * No state is kept between calls: each method works from its arguments, preferences, resources and
 * the Constants paths.
 */
package de.dorrodex.android.easyphotoeditor.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Media;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.appbrain.AppBrain;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import de.dorrodex.android.easyphotoeditor.Application;
import de.dorrodex.android.easyphotoeditor.Application.Constants;
import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.activities.SettingsActivity;
import de.dorrodex.android.easyphotoeditor.fragments.BrowseEditedPhotosFragment;
import de.dorrodex.android.promo.Promo;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class Helper {

    private static final String LOG_TAG = "Helper";

    /**
     * The work runs on a new thread so folder creation and file moves do not block the caller. The
     * method returns before that work finishes, and any exception is only logged.
     */
    public static void createAppFolder() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // mkdirs does nothing harmful when the folders already exist, and the images
                    // folder is created before any move targets it.
                    Constants.externalStorageDirectory.mkdirs();
                    Constants.imagesDirectory.mkdirs();

                    // Check if old dir exists
                    File oldDir = new File(Constants.externalStorageDirectory + "/images/");
                    // The legacy folder is the images subfolder of the external storage directory,
                    // and only its files ending in .jpg are moved.
                    if (oldDir.exists()) {
                        // Get photos
                        File photos[] = oldDir.listFiles(new FileFilter() {

                            @Override
                            public boolean accept(File pathname) {
                                return pathname.getAbsolutePath().endsWith(".jpg");
                            }
                        });

                        // Move them to new folder
                        for (File photo : photos) {
                            Log.d(LOG_TAG, "Moving " + photo.getName() + " to new images dir");
                            // The result of renameTo is not checked, so a photo that fails to move
                            // stays in the old folder and keeps that folder from counting as empty
                            // below.
                            photo.renameTo(new File(Constants.imagesDirectory, photo.getName()));
                        }

                        // Check if any non-hidden files or directories left in old dir
                        File[] files = oldDir.listFiles(new FilenameFilter() {

                            @Override
                            public boolean accept(File dir, String filename) {
                                return !filename.startsWith(".");
                            }
                        });
                        // Names starting with a dot are filtered out, so a folder holding only
                        // hidden files counts as empty here. File.delete removes only an empty
                        // directory, so in that case the call fails and the folder stays.
                        if (files.length == 0) {
                            // Delete old dir if empty
                            oldDir.delete();
                        }
                    }
                } catch (Exception e) {
                    Log.e(LOG_TAG, "Error creating directories", e);
                }
            }
        }).start();
    }

    /**
     * Returns the user's "savedir" preference, or the absolute path of the images folder when the
     * preference has never been set.
     */
    public static String getSaveDirectory(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("savedir",
                Constants.imagesDirectory.getAbsolutePath());
    }

    /**
     * Decodes in two passes over the same Uri. The first pass reads only the bounds to learn the
     * dimensions, and the second decodes with a power-of-two sample size. The stream is reopened
     * because the first pass consumes it.
     */
    public static Bitmap getScaledBitmap(Context context, Uri photoUri, long maxSize)
            throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(photoUri);
        BitmapFactory.decodeStream(in, null, o);
        in.close();
        int width_tmp = o.outWidth, height_tmp = o.outHeight;
        int scale = 1;
        // Halve the size until the ARGB bitmap fits into maxSize bytes
        while (true) {
            // Dividing by scale twice reflects that each halving of the sides quarters the pixel
            // count. For example, 4000x3000 at 4 bytes is 48,000,000 bytes with maxSize 8,000,000:
            // scale 2 gives 12,000,000, which is still too large, and scale 4 gives 3,000,000,
            // which fits, so inSampleSize 4 yields about 1000x750.
            if ((width_tmp * height_tmp * 4) / scale / scale > maxSize) {
                scale *= 2;
            } else {
                break;
            }
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = scale;
        in = context.getContentResolver().openInputStream(photoUri);
        Bitmap bmp = BitmapFactory.decodeStream(in, null, o);
        in.close();
        return bmp;
    }

    /**
     * Returns true when the id was handled, so the caller can stop its own menu processing, and
     * false for any other id.
     */
    public static boolean handleMenuItemClicked(final Activity activity, int id) {
        if (id == android.R.id.home) {
            try {
                // getSupportActionBar is found by reflection, so any activity exposing that public
                // method works. finish runs only when home-as-up is set, and the home click counts
                // as handled even if reflection throws.
                Method getSupportActionBar = activity.getClass().getMethod("getSupportActionBar");
                ActionBar supportActionBar = (ActionBar) getSupportActionBar.invoke(activity);
                if ((supportActionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0) {
                    activity.finish();
                }
            } catch (Exception e) {
                Log.e(Helper.class.getSimpleName(), "Error checking for up enabled actionbar", e);
            }
            return true;
        }
        if (id == R.id.menu_rate) {
            Intent viewMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(activity
                    .getString(R.string.market_url, activity.getPackageName())));
            // The store view starts only if some activity resolves the intent, which avoids
            // ActivityNotFoundException on devices without a store app.
            if (activity.getPackageManager().queryIntentActivities(viewMarket, 0).size() > 0) {
                activity.startActivity(viewMarket);
            }
            return true;
        }
        if (id == R.id.menu_localize) {
            FlurryHelper.event(activity, "Localize Menu Clicked", (String) null);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.title_localize);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setMessage(R.string.message_localize);
            builder.setPositiveButton(R.string.button_localize,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://www.getlocalization.com/EasyPhotoEditor/"));
                            // The same resolve check guards the browser intent, and the analytics
                            // event is recorded only when a browser exists.
                            if (activity.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                                FlurryHelper.event(activity, "Getlocalization Opened", (String) null);
                                activity.startActivity(intent);
                            }
                        }
                    });
            builder.setNegativeButton(R.string.button_cancel, null);
            builder.show();
            return true;
        }
        if (id == R.id.menu_settings) {
            activity.startActivity(new Intent(activity, SettingsActivity.class));
            return true;
        }
        if (id == R.id.menu_earn_credits) {
            // Opens the ad library's offer wall and then records an analytics event.
            AppBrain.getAds().showOfferWall(activity);
            FlurryHelper.event(activity, "Offer Wall Opened", (String) null);
            return true;
        }

        if (id == R.id.menu_more_apps) {
            Promo.showAppWall(activity);
            return true;
        }

        return false;
    }

    /**
     * getPackageInfo throws when the package is absent, so the catch branch is the normal "not
     * installed" answer, although it logs at error level.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            Log.e(context.getPackageName(), "Error checking for app " + packageName, e);
            return false;
        }
    }

    public static void scanFile(Context context, File file) {
        // Scan the new file
        try {
            // The MEDIA_MOUNTED broadcast asks for a rescan of the whole external storage. Only if
            // sending it throws does the method fall back to scanning the single file, and both
            // failures are only logged.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                    .fromFile(Environment.getExternalStorageDirectory())));
        } catch (Exception e1) {
            Log.w("Easy Photo Editor", "Error sending ACTION_MEDIA_MOUNTED broadcast");
            try {
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri
                        .fromFile(file)));
            } catch (Exception e2) {
                Log.w("Easy Photo Editor", "Error sending ACTION_MEDIA_SCANNER_SCAN_FILE broadcast");
            }
        }
    }

    /**
     * Either replaces the layout's children with one banner and requests an ad, or hides the
     * layout. removeAllViews keeps repeated calls from stacking banners.
     */
    public static void setupAd(final Activity activity, LinearLayout adLayout) {
        if (showAds(activity)) {
            AdView adView = new AdView(activity);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(activity.getString(R.string.ad_id));
            adLayout.removeAllViews();
            adLayout.addView(adView);
            AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
        } else {
            adLayout.setVisibility(View.GONE);
        }
    }

    public static void share(Activity activity, File photoFile) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // Subject and text extras from the intent that started this activity are carried over, so
        // shared content keeps them.
        if (activity.getIntent().hasExtra(Intent.EXTRA_SUBJECT)) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                    activity.getIntent().getStringExtra(Intent.EXTRA_SUBJECT));
        }
        if (activity.getIntent().hasExtra(Intent.EXTRA_TEXT)) {
            shareIntent.putExtra(Intent.EXTRA_TEXT,
                    activity.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        }
        // Looks up the media store row whose DATA column equals the file's absolute path, in order
        // to share a content Uri built from its _ID. A file that is not yet indexed falls back to
        // a file Uri.
        Cursor cursor = activity.getContentResolver().query(
                Media.EXTERNAL_CONTENT_URI,
                null,
                Images.Media.DATA + "=?", new String[] {
                    photoFile.getAbsolutePath()
                },
                null);
        if (cursor.getCount() > 0 && cursor.moveToFirst()) {
            Uri outUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, ""
                    + cursor.getInt(cursor.getColumnIndex(Media._ID)));
            Log.d(BrowseEditedPhotosFragment.class.getSimpleName(), "Share Uri: "
                    + outUri.toString());
            shareIntent.putExtra(Intent.EXTRA_STREAM, outUri);
        } else {
            Log.d(Helper.class.getSimpleName(), "Photo not found in content provider, using path");
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photoFile));
        }
        cursor.close();
        // The chooser is shown with an empty title.
        activity.startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * The choice depends on the market string resource. One value defers to the
     * Application.showAds flag. The other value shows ads only when the local "amazon_iap" table
     * has no row for the remove-ads sku. Any other value always shows ads.
     */
    public static boolean showAds(Context context) {
        if ("google".equals(context.getString(R.string.market))) {
            return Application.showAds;
        } else if ("amazon".equals(context.getString(R.string.market))) {
            SQLiteOpenHelper helper = new DatabaseHelper(context);

            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor c = db.query("amazon_iap", null, "sku"
                    + "=?", new String[] {
                "epe_remove_ads"
            }, null, null, null);
            try {
                return c.getCount() == 0;
            } finally {
                // The finally block runs after the count is read, so both the cursor and the
                // database are closed before the boolean is returned.
                c.close();
                db.close();
            }
        } else {
            return true;
        }
    }
}
