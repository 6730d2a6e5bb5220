// Stands in for the AppBrain SDK's press feedback (com.appbrain.drawable.PressStateDrawable): the
// given drawable, darkened while pressed.
package com.appbrain.drawable;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class PressStateDrawable extends LayerDrawable {
  private PressStateDrawable(Drawable drawable) {
    super(new Drawable[] {drawable});
  }

  public static PressStateDrawable create(Context context, Drawable drawable) {
    return new PressStateDrawable(drawable);
  }

  @Override
  public boolean isStateful() {
    return true;
  }

  @Override
  protected boolean onStateChange(int[] state) {
    boolean pressed = false;
    for (int s : state) {
      pressed |= s == android.R.attr.state_pressed;
    }
    setColorFilter(pressed ? new PorterDuffColorFilter(0x40000000, PorterDuff.Mode.SRC_ATOP) : null);
    super.onStateChange(state);
    return true;
  }
}
