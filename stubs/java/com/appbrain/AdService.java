// Stands in for the AppBrain ad SDK's ad service: the interstitial and the offer wall open the
// stand-in ad screen (InterstitialActivity); there are no ads to show.
package com.appbrain;

import android.app.Activity;
import com.appbrain.layout.InterstitialLauncher;
import com.appbrain.model.AdSource;

public final class AdService {
  AdService() {
  }

  /** Shows the interstitial. */
  public void showInterstitial(Activity activity) {
    InterstitialLauncher.launch(activity, null, null, null);
  }

  /** Shows the offer wall. */
  public void showOfferWall(Activity activity) {
    InterstitialLauncher.launch(activity, AdSource.OFFERWALL, null, null);
  }
}
