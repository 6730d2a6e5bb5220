// Stands in for the Flurry analytics agent (scrambled name com.flurry.android.a_2): keeps the
// events and session starts/ends it is given; there is no analytics server to send them to.
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a_2 {
    /** Each entry: "event NAME {params}", "start API_KEY" or "end". */
    public static final List<String> log = new ArrayList<String>();

    private a_2() {
    }

    /** Logs an event. */
    public static synchronized void a(String eventName) {
        log.add("event " + eventName);
    }

    /** Logs an event with parameters. */
    public static synchronized void a(String eventName, Map<String, String> parameters) {
        log.add("event " + eventName + " " + parameters);
    }

    /** Starts a session. */
    public static synchronized void a(Context context, String apiKey) {
        log.add("start " + apiKey);
    }

    /** Ends the session. */
    public static synchronized void a(Context context) {
        log.add("end");
    }
}
