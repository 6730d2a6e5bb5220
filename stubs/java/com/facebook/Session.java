// Stands in for the Facebook SDK 3 (com.facebook.Session): a sign-in that opens at once with the
// basic permissions and grants requested publish permissions; the token is kept in app preferences.
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Session {

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest {
		final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions) {
			this.permissions = permissions;
		}
	}

	static final List<String> BASIC_PERMISSIONS = Arrays.asList("basic_info");
	private static final String PREFS = "com.facebook.session";

	private static Session activeSession;

	private final SharedPreferences tokenCache;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private SessionState state = SessionState.CREATED;

	private Session(Context context) {
		tokenCache = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	/** Signs in at once: a cached token is reused, else one is issued with the basic permissions. */
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
		Session session = new Session(activity);
		if (session.getAccessToken() == null) {
			if (!allowLoginUI) return null;
			session.tokenCache.edit().putString("token", UUID.randomUUID().toString())
					.putStringSet("permissions", new HashSet<String>(BASIC_PERMISSIONS)).commit();
		}
		activeSession = session;
		if (callback != null) session.callbacks.add(callback);
		session.setState(SessionState.OPENED);
		return session;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	String getAccessToken() {
		return tokenCache.getString("token", null);
	}

	public List<String> getPermissions() {
		Set<String> permissions = tokenCache.getStringSet("permissions", Collections.<String>emptySet());
		return Collections.unmodifiableList(new ArrayList<String>(permissions));
	}

	/** Grants the permissions and reports the changed token to the session's callbacks. */
	public void requestNewPublishPermissions(NewPermissionsRequest request) {
		Set<String> permissions = new HashSet<String>(getPermissions());
		permissions.addAll(request.permissions);
		tokenCache.edit().putStringSet("permissions", permissions).commit();
		setState(SessionState.OPENED_TOKEN_UPDATED);
	}

	/** Nothing is pending here: sign-in and permission grants finish at once. */
	public boolean onActivityResult(Activity currentActivity, int requestCode, int resultCode, Intent data) {
		return false;
	}

	public void closeAndClearTokenInformation() {
		tokenCache.edit().clear().commit();
		setState(SessionState.CLOSED);
	}

	private void setState(SessionState newState) {
		state = newState;
		for (StatusCallback callback : new ArrayList<StatusCallback>(callbacks)) {
			callback.call(this, newState, null);
		}
	}
}
