/*
 * Watches the display controller's orientation and, on a broadcast with the matching action,
 * notifies the controller only when the orientation differs from the last value seen.
 */
package com.synorex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AdConfigurationBroadcastReceiver extends BroadcastReceiver {
    private AdDisplayController displayController;
    private int lastOrientation;

    public AdConfigurationBroadcastReceiver(AdDisplayController argController) {
        this.displayController = argController;
        // Seeding from the current orientation means a first broadcast with no rotation triggers
        // no callback.
        this.lastOrientation = this.displayController.getOrientation();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(AdDefines.decode(""))) {
            int currentOrientation = this.displayController.getOrientation();
            if (currentOrientation != this.lastOrientation) {
                // Recorded before the callback so the next broadcast compares against the new
                // orientation.
                this.lastOrientation = currentOrientation;
                this.displayController.onOrientationChanged(this.lastOrientation);
            }
        }
    }
}
