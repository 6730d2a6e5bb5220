package com.appbrain.layout;

import android.content.Context;
import android.view.View;

/**
 * Creates the view for an app item.
 */
public interface ViewFactory {
  /**
   * Returns the style variant to use.
   */
  int getVariant();

  /**
   * Creates a view showing the given {@link AppItem}.
   */
  View createView(Context context, AppItem data);
}
