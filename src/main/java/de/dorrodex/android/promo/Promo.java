/*
 * Logs an app-wall-open event and starts the app wall activity, either on every call or on a
 * random share of calls.
 */
package de.dorrodex.android.promo;

import android.content.Context;
import android.content.Intent;

import de.dorrodex.android.promo.activities.AppWallActivity;
import de.dorrodex.android.promo.async.StatsHelper;

import java.util.Random;

public class Promo {
    public static void maybeShowAppWall(Context context) {
        // Only multiples of five, negative ones included, leave a remainder of zero, so this runs
        // on about one call in five.
        if (new Random().nextInt() % 5 == 0) {
            showAppWall(context);
        }
    }

    public static void showAppWall(Context context) {
        StatsHelper.sendAppWallOpened(context);
        context.startActivity(new Intent(context.getApplicationContext(), AppWallActivity.class));
    }
}
