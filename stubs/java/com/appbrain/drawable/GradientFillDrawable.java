// Stands in for the AppBrain SDK's gradient background (com.appbrain.drawable.GradientFillDrawable):
// top color to bottom color.
package com.appbrain.drawable;

import android.graphics.drawable.GradientDrawable;

public class GradientFillDrawable extends GradientDrawable {
  public GradientFillDrawable(int top, int bottom) {
    super(Orientation.TOP_BOTTOM, new int[] {top, bottom});
  }
}
