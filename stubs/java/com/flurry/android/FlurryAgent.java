// Stands in for the Flurry analytics agent: keeps the events and session starts/ends it is given;
// there is no analytics server to send them to.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {
    /** Each entry: "event NAME {params}", "start API_KEY" or "end". */
    public static final List<String> log = new ArrayList<String>();

    private FlurryAgent() {
    }

    /** Logs an event. */
    public static synchronized void logEvent(String eventName) {
        log.add("event " + eventName);
    }

    /** Logs an event with parameters. */
    public static synchronized void logEvent(String eventName, Map<String, String> parameters) {
        log.add("event " + eventName + " " + parameters);
    }

    /** Starts a session. */
    public static synchronized void onStartSession(Context context, String apiKey) {
        log.add("start " + apiKey);
    }

    /** Ends the session. */
    public static synchronized void onEndSession(Context context) {
        log.add("end");
    }
}
