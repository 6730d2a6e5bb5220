// Stands in for Leadbolt's ad display controller (com.synorex.AdDisplayController): reports the
// screen orientation; there is no ad view to lay out again when it changes.
package com.synorex;

import android.content.Context;

public class AdDisplayController {
    private final Context context;

    public AdDisplayController(Context context) {
        this.context = context;
    }

    public int getOrientation() {
        return context.getResources().getConfiguration().orientation;
    }

    public void onOrientationChanged(int orientation) {
        AdLog.d("LBAdController", "orientation " + orientation);
    }
}
