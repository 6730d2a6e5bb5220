// Stands in for Leadbolt's logger (com.synorex.AdLog): writes to the Android log.
package com.synorex;

import android.util.Log;

public final class AdLog {
    private AdLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
