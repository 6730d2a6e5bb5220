// Stands in for the AppBrain SDK's ad screen launcher (com.appbrain.layout.InterstitialLauncher):
// starts InterstitialActivity, as the offer wall opened from a source, or as the interstitial.
package com.appbrain.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.appbrain.model.AdSource;

public final class InterstitialLauncher {
  private InterstitialLauncher() {
  }

  /** A null source shows the interstitial; any other the offer wall, opened from that source. */
  public static void launch(Context context, AdSource source, String placement, Bundle extras) {
    Intent intent = new Intent(context, InterstitialActivity.class)
        .putExtra("source", source).putExtra("placement", placement);
    if (extras != null) {
      intent.putExtras(extras);
    }
    if (!(context instanceof Activity)) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
  }
}
