/*
 * Builds an app tile like AppTileLayout, but coloured from the item's own style. A top-to-bottom
 * gradient background sits behind a row of a 40-unit icon and a one-line title and description. A
 * clickable tile row from LayoutUtils.createTileViews is pinned to the right. That row has a
 * tinted gradientEnd stroke and a TileShaderFactory fill, and it is the only part that receives
 * the item's clickListener.
 */
package com.appbrain.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import cmn.ApiCompat;
import cmn.DisplayUnits;
import cmn.LabelView;
import com.appbrain.drawable.BorderShapeDrawable;
import com.appbrain.drawable.IconDrawable;

/**
 * App tile layout, similar to {@link AppTileLayout} but with a gradient.
 */
public final class GradientAppTileLayout implements ViewFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public int getVariant() {
    // As in AppTileLayout, this is an index from 0 to variants.length - 1, and it throws
    // IllegalArgumentException if variants is empty.
    return LayoutUtils.random.nextInt(LayoutUtils.variants.length);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View createView(Context context, AppItem data) {
    final RelativeLayout mainRelativeLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams mainRellayoutlayoutparams;
    mainRellayoutlayoutparams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    // The 60-unit right margin leaves room at the right edge, the same width set below on the
    // right-aligned row's icon.
    mainRellayoutlayoutparams.rightMargin = DisplayUnits.toPxInt(60);
    // base element
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
    mainRelativeLayout.addView(linearLayout, mainRellayoutlayoutparams);

    // background
    ApiCompat
        .get()
        .setBackground(mainRelativeLayout,
            new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                data.style.backgroundTop, data.style.backgroundBottom
            }));

    // image
    ImageView image = new ImageView(context);
    image.setImageDrawable(new IconDrawable(context, data.iconUrl));
    LinearLayout.LayoutParams p =
        new LinearLayout.LayoutParams(DisplayUnits.toPxInt(40), DisplayUnits.toPxInt(40));
    p.gravity = Gravity.CENTER;
    p.leftMargin = DisplayUnits.toPxInt(4);
    p.rightMargin = DisplayUnits.toPxInt(4);
    linearLayout.addView(image, p);

    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);

    LabelView title = new LabelView(context);
    title.setMaxLines(1);
    title.setText(data.title);
    // The size is passed as COMPLEX_UNIT_PX, so the value from DisplayUnits.toPx is used as pixels
    // without further scaling.
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUnits.toPx(16));
    title.setTextColor(data.style.textColor);
    LinearLayout.LayoutParams titleP =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    layout.addView(title, titleP);

    LabelView desc = new LabelView(context);
    desc.setMaxLines(1);
    desc.setText(data.description);
    desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUnits.toPx(13));
    desc.setTextColor(data.style.textColor);
    // The description shares the titleP object with the title, so editing those params changes
    // both labels.
    layout.addView(desc, titleP);

    LinearLayout.LayoutParams layp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    // This is the only weighted child, so the text column absorbs the width left after the 40-unit
    // icon and its margins.
    layp.weight = 2f;
    layp.leftMargin = DisplayUnits.toPxInt(4);
    layp.rightMargin = DisplayUnits.toPxInt(4);
    layp.topMargin = DisplayUnits.toPxInt(2);
    layp.bottomMargin = DisplayUnits.toPxInt(2);
    linearLayout.addView(layout, layp);

    // The returned TileViews holds the row, icon and title used below, built from linearLayout,
    // the item's style and the background LayoutUtils.backgroundFor picks for style.variant.
    TileViews tileViews =
        LayoutUtils.createTileViews(context, data.style, LayoutUtils.backgroundFor(data.style.variant),
            linearLayout);

    // Only the width changes, to 60; the icon keeps whatever height createTileViews gave it.
    tileViews.icon.getLayoutParams().width = DisplayUnits.toPxInt(60);

    tileViews.row.setOnClickListener(data.clickListener);
    BorderShapeDrawable frame = new BorderShapeDrawable(new RectShape());
    // The stroke colour is derived from the style's gradientEnd through LayoutUtils.tint.
    frame.getStrokePaint().setColor(LayoutUtils.tint(data.style.gradientEnd));
    frame.getStrokePaint().setStrokeWidth(DisplayUnits.toPxInt(1));

    // The frame's fill gradient spans a fixed 50 units from the top; see TileShaderFactory.
    frame.setShaderFactory(new TileShaderFactory(this, data));

    ApiCompat.get().setBackground(tileViews.row,
        com.appbrain.drawable.PressStateDrawable.create(context, frame));
    RelativeLayout.LayoutParams relLayoutP =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    relLayoutP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    // The params must be set before the add, because addView(child) without params uses the
    // child's existing LayoutParams; swapping these lines would add the row with default params.
    tileViews.row.setLayoutParams(relLayoutP);
    mainRelativeLayout.addView(tileViews.row);
    return mainRelativeLayout;
  }
}
