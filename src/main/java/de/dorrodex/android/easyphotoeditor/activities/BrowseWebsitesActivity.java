/*
 * The URL field and the WebView are bound in onCreate, and this activity is the listener for both.
 * Submitting the field loads a page, and a long press asks the WebView what lies under the finger.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.async.DownloadImageAsyncTask;
import de.dorrodex.android.easyphotoeditor.helper.Helper;

/**
 * Opens the typed address in a WebView; a long press on an image downloads it into the editor.
 */
public class BrowseWebsitesActivity extends SherlockActivity implements
		TextView.OnEditorActionListener, View.OnLongClickListener {
	
	private EditText mUrl;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_websites);
		mUrl = (EditText) findViewById(R.id.url);
		mWebView = (WebView) findViewById(R.id.webview);
		// Links open inside this WebView instead of the browser app.
		mWebView.setWebViewClient(new WebViewClient());
		mWebView.setOnLongClickListener(this);
		mUrl.setOnEditorActionListener(this);
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's Go action or an Enter key press loads. Returning false leaves other
		// actions to the default handling.
		if (actionId != EditorInfo.IME_ACTION_GO && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
			return false;
		}
		String url = mUrl.getText().toString().trim();
		if (url.length() > 0) {
			if (!url.contains("://")) {
				url = "http://" + url;
			}
			mWebView.loadUrl(url);
		}
		return true;
	}

	@Override
	public boolean onLongClick(View v) {
		WebView.HitTestResult result = mWebView.getHitTestResult();
		// Only plain images and linked images qualify; for these, getExtra gives the image's URL.
		if (result != null && (result.getType() == WebView.HitTestResult.IMAGE_TYPE
				|| result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
			new DownloadImageAsyncTask(this).execute(result.getExtra());
			return true;
		}
		// Other long presses fall through to the WebView's normal handling.
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return Helper.handleMenuItemClicked(this, item.getItemId());
	}
}
