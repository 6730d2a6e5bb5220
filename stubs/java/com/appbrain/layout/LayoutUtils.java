// Stands in for the AppBrain SDK's layout helpers (com.appbrain.layout.LayoutUtils): the tile row
// beside an ad's text, button styling and the style variants.
package com.appbrain.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cmn.DisplayUnits;
import com.appbrain.drawable.GradientFillDrawable;
import java.util.Random;

final class LayoutUtils {
  static final Random random = new Random();
  /** The tile color of each style variant. */
  static final int[] variants = {0xFF8CC43C, 0xFF3C8CC4, 0xFFC48C3C};

  private LayoutUtils() {
  }

  /** Darker: each color channel halved, alpha kept. */
  static int tint(int color) {
    return (color & 0xFF000000) | ((color >> 1) & 0x7F7F7F);
  }

  static Drawable backgroundFor(int variant) {
    return new GradientFillDrawable(variants[variant], tint(variants[variant]));
  }

  /**
   * A clickable column of an icon on the given background over a title, for the caller to place
   * beside the content.
   */
  static TileViews createTileViews(Context context, AppStyle style, Drawable background,
      LinearLayout content) {
    TileViews views = new TileViews();
    views.row = new LinearLayout(context);
    views.row.setOrientation(LinearLayout.VERTICAL);
    views.row.setGravity(Gravity.CENTER);
    views.icon = new ImageView(context);
    views.icon.setBackground(background);
    views.row.addView(views.icon,
        new LinearLayout.LayoutParams(DisplayUnits.toPxInt(32), DisplayUnits.toPxInt(32)));
    views.title = new TextView(context);
    views.title.setTextColor(style.textColor);
    views.row.addView(views.title);
    return views;
  }

  static void styleButton(Button button, ButtonItem data) {
    button.setText(data.buttonText);
    button.setTextColor(data.style.textColor);
    button.setTypeface(Typeface.DEFAULT_BOLD);
    button.setOnClickListener(data.clickListener);
  }

  /** The finished view: the layout, which holds the shown button; the other one is left out. */
  static View wrapButtons(LinearLayout layout, Button shown, Button other) {
    return layout;
  }
}
