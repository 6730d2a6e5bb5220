// Stands in for the AppBrain ad SDK's entry point (scrambled name com.appbrain.e_2): the interstitial
// and the offer wall open the stand-in ad screen (InterstitialActivity); there are no ads to show.
package com.appbrain;

import android.app.Activity;
import com.appbrain.layout.InterstitialLauncher;
import com.appbrain.model.AdSource;

public final class e_2 {
  private static final e_2 INSTANCE = new e_2();

  public static e_2 a() {
    return INSTANCE;
  }

  /** Shows the interstitial. */
  public void b(Activity activity) {
    InterstitialLauncher.launch(activity, null, null, null);
  }

  /** Shows the offer wall. */
  public void c(Activity activity) {
    InterstitialLauncher.launch(activity, AdSource.OFFERWALL, null, null);
  }
}
