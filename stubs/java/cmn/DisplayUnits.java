// Stands in for the AppBrain SDK's unit helper (cmn.DisplayUnits): dp to pixels on this display.
package cmn;

import android.content.res.Resources;

public final class DisplayUnits {
  private DisplayUnits() {
  }

  public static float toPx(float dp) {
    return dp * Resources.getSystem().getDisplayMetrics().density;
  }

  public static int toPxInt(float dp) {
    return Math.round(toPx(dp));
  }
}
