// Stands in for the AppBrain SDK's ad screen (com.appbrain.layout.InterstitialActivity): with no ad
// server, the offer wall is empty and the interstitial is one button that opens the offer wall.
package com.appbrain.layout;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;
import com.appbrain.model.AdSource;

public class InterstitialActivity extends Activity {
  /** The activity that shows the ad: this one. */
  final Activity hostActivity = this;
  String eventTag;
  /** False: this interstitial shows whenever it is asked for. */
  boolean maybeInterstitial;
  String placement;

  static void logClick(InterstitialActivity activity) {
    Log.i("AppBrain", "click on " + activity.eventTag + " at " + activity.placement);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AdSource source = (AdSource) getIntent().getSerializableExtra("source");
    placement = getIntent().getStringExtra("placement");
    eventTag = source == null ? "interstitial" : "offerwall " + source;
    EventLogger.log(eventTag, EventType.SHOW);
    if (source == null) {
      Button more = new Button(this);
      more.setText("More");
      more.setOnClickListener(new InterstitialClickListener(this));
      setContentView(more);
    }
  }
}
