// Stands in for the AppBrain SDK's API-level helper (cmn.ApiCompat): sets a view's background.
package cmn;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ApiCompat {
  private static final ApiCompat INSTANCE = new ApiCompat();

  public static ApiCompat get() {
    return INSTANCE;
  }

  public void setBackground(View view, Drawable background) {
    view.setBackground(background);
  }
}
