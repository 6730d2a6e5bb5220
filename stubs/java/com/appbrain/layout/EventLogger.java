// Stands in for the AppBrain SDK's ad event reporter (com.appbrain.layout.EventLogger): writes the
// events to the Android log; there is no ad server to report to.
package com.appbrain.layout;

import android.util.Log;

final class EventLogger {
  private EventLogger() {
  }

  static void log(String tag, EventType type) {
    Log.i("AppBrain", type + " " + tag);
  }
}
