/*
 * Handles a click on the interstitial. It logs the click twice, through
 * InterstitialActivity.logClick and EventLogger, then calls InterstitialLauncher.launch for the
 * same placement and finishes the host activity.
 */
package com.appbrain.layout;

import android.view.View;
import com.appbrain.model.AdSource;

/**
 * Listener that gets called when the interstitial is clicked.
 */
final class InterstitialClickListener implements View.OnClickListener {
  private final InterstitialActivity activity;

  InterstitialClickListener(InterstitialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    InterstitialActivity.logClick(activity);
    EventLogger.log(activity.eventTag, EventType.CLICK);

    InterstitialLauncher.launch(activity.hostActivity,
        activity.maybeInterstitial ? AdSource.MAYBE_INTERSTITIAL : AdSource.INTERSTITIAL,
        activity.placement, null);
    activity.hostActivity.finish();
  }
}
