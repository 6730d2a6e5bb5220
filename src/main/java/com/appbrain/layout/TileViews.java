/*
 * Mutable holder for the row, icon and title views that LayoutUtils.createTileViews returns.
 */
package com.appbrain.layout;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class TileViews {
  LinearLayout row;
  ImageView icon;
  TextView title;
}
