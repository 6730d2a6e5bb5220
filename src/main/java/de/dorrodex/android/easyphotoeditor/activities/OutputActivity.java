/*
 * Shows the finished image whose URI arrives as intent data, and offers a Facebook upload, a share
 * action, ads and an occasional rating prompt. launchForFile builds that intent from a saved file
 * and forwards email and subject extras from the caller. The Facebook path runs facebookShare,
 * which opens a session and checks permissions, then shareViaFacebookSDK, which scales and uploads
 * the bitmap. onActivityResult must pass login results back to the active session for this to
 * finish. The back key and the home button share one exit rule, which reads the "rated" preference
 * that showRatingDialog sets.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.synorex.AdController;

import de.dorrodex.android.easyphotoeditor.Application.Constants;
import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.helper.FlurryHelper;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class OutputActivity extends SherlockActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_output);
		// Ads go into linearLayout1, and the image is then loaded from the intent's data string.
		Helper.setupAd(this,
				(LinearLayout) findViewById(R.id.linearLayout1));
		ImageView imageView = (ImageView) findViewById(R.id.imageView1);
		// A failed load is only logged, so the screen still opens and its buttons stay usable.
		try {
			ImageLoader.getInstance().displayImage(getIntent().getDataString(), imageView);
		} catch (Exception ex) {
			Log.e(getPackageName(), "Error loading image", ex);
		}
		findViewById(R.id.facebookButton).setSelected(true);
		showLeadboltInterstitialAd();
	}

	public static void launchForFile(Activity activity, File file) {
		// Scanning comes first so the saved file is known to the media system before it is shown
		// or shared.
		Helper.scanFile(activity, file);
		Intent intent = new Intent(activity, OutputActivity.class);
		intent.setData(Uri.fromFile(file));	
		// Extras are copied only when the calling intent has them, so a plain launch carries none.
		if(activity.getIntent().hasExtra(Intent.EXTRA_EMAIL)) {
			intent.putExtra(Intent.EXTRA_EMAIL, activity.getIntent().getStringArrayExtra(Intent.EXTRA_EMAIL));
		}
		if(activity.getIntent().hasExtra(Intent.EXTRA_SUBJECT)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.getIntent().getStringExtra(Intent.EXTRA_SUBJECT));
		}	
		activity.startActivity(intent);
	}

	public void facebookShare(View view) {
		// Both permissions must be granted before any upload is attempted.
		final List<String> PERMISSIONS = Arrays.asList(
				"photo_upload",
				"publish_stream"
				);
		FlurryHelper.event(getApplicationContext(), "Output Action",
				"Action", "Facebook");
		// Passing true allows the login UI, whose results come back through onActivityResult.
		Session.openActiveSession(this, true, new Session.StatusCallback() {

			@Override
			public void call(Session session, SessionState state, Exception error) {
				// Only a fully opened session goes on to upload. If any permission is missing, it
				// asks for publish permissions instead.
				if (session.isOpened() && state == SessionState.OPENED) {
					List<String> permissions = session.getPermissions();
					if (permissions.containsAll(PERMISSIONS))
						OutputActivity.this.shareViaFacebookSDK();
					else {
						session.requestNewPublishPermissions(new Session.NewPermissionsRequest(OutputActivity.this,
								PERMISSIONS));
					}

				}
			}
		});
	}

	final void shareViaFacebookSDK() {
		try {
			// The image is reloaded from the intent URI through Helper.getScaledBitmap, with
			// 2,097,152 (2*1024*1024) as its last argument.
			final Bitmap scaledBitmap = Helper.getScaledBitmap(getApplicationContext(), getIntent().getData(),
					2*1024*1024);
			Bundle params = new Bundle();
			params.putString("caption", "Shared/Edited via \"Easy Photo Editor\" for Android");
			// The progress dialog stays up until the request callback runs.
			final ProgressDialog dialog = ProgressDialog.show(this, null,
					getString(R.string.facebook_upload_progress));
			Request request = Request.newUploadPhotoRequest(
					Session.getActiveSession(), scaledBitmap, new Request.Callback() {
						@Override
						public void onCompleted(Response response) {
							// Dismissal is guarded so that a failure there still lets the result
							// toast show and the bitmap be recycled.
							try {
								dialog.dismiss();
							} catch (Exception ex) {
								Log.w(OutputActivity.class.getSimpleName(),
										"Error dismissing dialog");
							}
							if (response.getError() == null) {
								Toast.makeText(OutputActivity.this,
										getString(R.string.facebook_upload_ok),
										Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(OutputActivity.this,
										getString(R.string.facebook_upload_error),
										Toast.LENGTH_SHORT).show();
							}
							// Recycling waits until the upload completes, because the asynchronous
							// upload uses the bitmap until then.
							scaledBitmap.recycle();
						}
					});
			// Merging keeps the parameters the upload request already holds, such as the photo,
			// and adds the caption. setParameters is used only when there are none.
			if (request.getParameters() == null)
				request.setParameters(params);
			else
				request.getParameters().putAll(params);
			request.executeAsync();
		} catch (Exception e) {
			Log.e("Easy Photo Editor", "Error sharing via Facebook SDK", e);
			Toast.makeText(this, getString(R.string.facebook_upload_error),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void send(View view) {
		FlurryHelper.event(getApplicationContext(), "Output Action",
				"Action", "Send");
		// The file path is taken from the data URI set by launchForFile.
		Helper.share(this, new File(getIntent().getData().getPath()));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			getSupportMenuInflater().inflate(R.menu.activity_output, menu);
			// The translation item is dropped when the device's country code is in
			// Constants.translatedLanguages. The help item is always removed.
			if (Constants.translatedLanguages.contains(Locale.getDefault()
					.getCountry())) {
				menu.removeItem(R.id.action_translation);
			}
			menu.removeItem(R.id.action_help);
		} catch (Exception ex) {
			Log.e(getPackageName(), "Error inflating menu", ex);
			// Returning false keeps the menu from being shown after an inflation failure.
			return false;
		}
		return true;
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
		if (item.getItemId() == android.R.id.home) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			// Users who have not rated see the rating dialog about one time in ten. nextInt may be
			// negative, but -30 % 10 is still 0, so negative multiples of ten count too. Otherwise
			// the activity finishes.
			if(!sharedPreferences.getBoolean("rated", false) &&
					new Random().nextInt() % 10 == 0) {
				showRatingDialog();
			} else {
				finish();
			}
			return true;
		} else {
			// Other items go to the shared handler, and its result is returned unchanged.
			return Helper.handleMenuItemClicked(this, item.getItemId());
		}
	}

	private void showLeadboltInterstitialAd() {
		try {
			Random random = new Random();
			// With ads enabled, an interstitial loads about one time in ten. One of the two ad ids
			// is then picked with even odds.
			if (Helper.showAds(this) && random.nextInt() % 10 == 0) {
				if (random.nextInt() % 2 == 0) {
					new AdController(this, getString(R.string.lb_ad)).loadAd();
				} else {
					new AdController(this, getString(R.string.lb_html_ad)).loadAd();
				}
			}
		} catch (Exception ex) {
			// Errors are logged so that an ad failure does not stop onCreate.
			Log.e("Easy Photo Editor", "Error showing Leadbolt interstitial", ex);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed here and follows the same rating-or-finish rule as the home
		// button.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			SharedPreferences sharedPreferences = PreferenceManager
					.getDefaultSharedPreferences(this);
			if(!sharedPreferences.getBoolean("rated", false) &&
					new Random().nextInt() % 10 == 0) {
				showRatingDialog();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showRatingDialog() {
		final SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// Only the positive button sets "rated", so a user who declines can be asked again on a
		// later exit.
		new AlertDialog.Builder(this).setMessage(R.string.rating_dialog)
		.setPositiveButton(R.string.rating_dialog_ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						FlurryHelper.event(OutputActivity.this, "Rating Dialog", "Action", "Yes");
						sharedPreferences.edit().putBoolean("rated", true).commit(); // you will never see that dialog again
						// The market URL is formatted with this app's package name and opened
						// through a chooser.
						startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.market_url, getPackageName()))),
								""));
					}
				})
				.setNegativeButton(R.string.rating_dialog_no,
						new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						FlurryHelper.event(OutputActivity.this, "Rating Dialog", "Action", "No");
					}
				}).show();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics start and stop are paired with the visible lifetime of the activity.
		FlurryHelper.start(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryHelper.stop(this);
	}
}
