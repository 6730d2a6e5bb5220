// Stands in for the AppBrain SDK's factory of ad views with a button (com.appbrain.layout.ButtonLayoutFactory).
package com.appbrain.layout;

import android.content.Context;
import android.view.View;

public interface ButtonLayoutFactory {
  View createView(Context context, ButtonItem data);
}
