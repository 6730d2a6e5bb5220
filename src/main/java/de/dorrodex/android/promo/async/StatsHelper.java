/*
 * Reports usage events to the stats endpoint as form-encoded POSTs, each on its own new thread so
 * callers never wait. Every request sends the app's package name and an event type: open for the
 * wall itself, while click and feature also add the promoted app's package name. Nothing is
 * returned and any failure is only logged, so an event lost to a network error is not retried.
 */
package de.dorrodex.android.promo.async;

import android.content.Context;
import android.util.Log;

import de.dorrodex.android.promo.data.Promotion;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class StatsHelper {
	/**
	 * Returns as soon as the thread is started; the caller gets no result or error.
	 */
	public static void sendAppWallOpened(final Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.d(StatsHelper.class.getSimpleName(), "Sending 'open' event");
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost("http://promo.example/android/promo/stats.php");
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
					pairs.add(new BasicNameValuePair("type", "open"));
					// UrlEncodedFormEntity turns the pairs into an
					// application/x-www-form-urlencoded request body.
					httppost.setEntity(new UrlEncodedFormEntity(pairs));
					httpclient.execute(httppost);
					// Shutting down the connection manager frees the connections of this one-off
					// client; a fresh client is built for every event.
					httpclient.getConnectionManager().shutdown();
				} catch (Exception e) {
					Log.e(getClass().getSimpleName(), "Error sending stats", e);
				}
			}
		}).start();
	}

	public static void sendPromotionClicked(final Context context, final Promotion promotion) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.d(StatsHelper.class.getSimpleName(), "Sending 'click' event");
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost("http://promo.example/android/promo/stats.php");
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
					pairs.add(new BasicNameValuePair("type", "click"));
					// The promotion is read on the worker thread, so a null promotion throws there
					// and is only logged.
					pairs.add(new BasicNameValuePair("promo", promotion.packageName));
					httppost.setEntity(new UrlEncodedFormEntity(pairs));
					httpclient.execute(httppost);
					httpclient.getConnectionManager().shutdown();
				} catch (Exception e) {
					Log.e(getClass().getSimpleName(), "Error sending stats", e);
				}
			}
		}).start();
	}

	public static void sendFeatureClicked(final Context context, final Promotion promotion) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Log.d(StatsHelper.class.getSimpleName(), "Sending 'feature' event");
					HttpClient httpclient = new DefaultHttpClient();
					HttpPost httppost = new HttpPost("http://promo.example/android/promo/stats.php");
					List<NameValuePair> pairs = new ArrayList<NameValuePair>();
					pairs.add(new BasicNameValuePair("packagename", context.getPackageName()));
					pairs.add(new BasicNameValuePair("type", "feature"));
					// Same request as a click, told apart only by the type value.
					pairs.add(new BasicNameValuePair("promo", promotion.packageName));
					httppost.setEntity(new UrlEncodedFormEntity(pairs));
					httpclient.execute(httppost);
					httpclient.getConnectionManager().shutdown();
				} catch (Exception e) {
					Log.e(getClass().getSimpleName(), "Error sending stats", e);
				}
			}
		}).start();
	}
}
