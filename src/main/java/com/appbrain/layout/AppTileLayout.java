/*
 * Builds an app tile: a RelativeLayout with a shader-filled background behind a horizontal row of
 * the item's icon and a one-line title and description. A second, clickable row from
 * LayoutUtils.createTileViews is pinned to the right edge. getVariant picks a random index into
 * LayoutUtils.variants. createView takes its text color from a newly constructed AppStyle rather
 * than from the item's style. Only the right-hand row is wired to the item's clickListener.
 */
package com.appbrain.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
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
 * App tile layout.
 */
public final class AppTileLayout implements ViewFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public int getVariant() {
    // Random.nextInt gives 0 up to variants.length - 1; an empty variants array makes it throw
    // IllegalArgumentException.
    return LayoutUtils.random.nextInt(LayoutUtils.variants.length);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View createView(Context context, AppItem data) {
    AppStyle style = new AppStyle();
    final RelativeLayout mainRelativeLayout = new RelativeLayout(context);
    RelativeLayout.LayoutParams mainRellayoutlayoutparams = new RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
    // The 50-unit right margin leaves a strip at the right edge of the base row, the same width
    // later given to the icon of the right-aligned tile row.
    mainRellayoutlayoutparams.rightMargin = DisplayUnits.toPxInt(50);
    // base element
    LinearLayout linearLayout = new LinearLayout(context);
    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

    // This is added before the tile row, so the tile row added at the end draws above it where
    // they overlap.
    mainRelativeLayout.addView(linearLayout, mainRellayoutlayoutparams);

    // background
    ShapeDrawable background = new ShapeDrawable(new RectShape());
    // The rectangle is painted with the shader this factory returns for the drawable's size.
    background.setShaderFactory(new AppTileFillShaderFactory(this));
    ApiCompat.get().setBackground(mainRelativeLayout, background);

    // image
    ImageView image = new ImageView(context);
    image.setImageDrawable(new IconDrawable(context, data.iconUrl));
    LinearLayout.LayoutParams p =
        new LinearLayout.LayoutParams(DisplayUnits.toPxInt(38), DisplayUnits.toPxInt(38));
    p.gravity = Gravity.CENTER;
    p.leftMargin = DisplayUnits.toPxInt(4);
    p.rightMargin = DisplayUnits.toPxInt(4);
    linearLayout.addView(image, p);

    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);

    LabelView title = new LabelView(context);
    title.setMaxLines(1);
    title.setTypeface(title.getTypeface(), Typeface.BOLD);
    title.setText(data.title);
    // The size from DisplayUnits.toPx is passed with COMPLEX_UNIT_PX, so the view takes it as a
    // pixel count and applies no further scaling.
    title.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUnits.toPx(16));
    title.setTextColor(style.textColor);
    LinearLayout.LayoutParams titleP =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    layout.addView(title, titleP);

    LabelView desc = new LabelView(context);
    desc.setMaxLines(1);
    desc.setText(data.description);
    desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUnits.toPx(13));
    desc.setTextColor(style.textColor);
    // The description reuses titleP, so both labels share one LayoutParams object and any change
    // to it affects both.
    layout.addView(desc, titleP);

    LinearLayout.LayoutParams layp = new LinearLayout.LayoutParams(
        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
    // This is the only weighted child, so with weight 2 the text column takes whatever width the
    // fixed-size icon and margins leave in the row.
    layp.weight = 2f;
    layp.topMargin = DisplayUnits.toPxInt(2);
    layp.leftMargin = DisplayUnits.toPxInt(4);
    layp.rightMargin = DisplayUnits.toPxInt(4);
    layp.bottomMargin = DisplayUnits.toPxInt(4);
    linearLayout.addView(layout, layp);

    TileViews tileViews =
        LayoutUtils.createTileViews(context, style, LayoutUtils.backgroundFor(style.variant),
            linearLayout);
    tileViews.title.setPadding(DisplayUnits.toPxInt(10), 0, DisplayUnits.toPxInt(10), 0);

    // The 50 by 50 size is written into the icon's existing layout params, so createTileViews must
    // already have given the icon params, or getLayoutParams returns null here.
    tileViews.icon.getLayoutParams().width = DisplayUnits.toPxInt(50);
    tileViews.icon.getLayoutParams().height = DisplayUnits.toPxInt(50);
    // Only this right-aligned row gets the item's click listener; the base row with the icon and
    // text has none.
    tileViews.row.setOnClickListener(data.clickListener);
    BorderShapeDrawable frame = new BorderShapeDrawable(new RectShape());
    // The stroke color is fixed, and the fill comes from AppTileBorderShaderFactory below.
    frame.getStrokePaint().setColor(0xFF598E10);
    frame.getStrokePaint().setStrokeWidth(DisplayUnits.toPxInt(1));

    frame.setShaderFactory(new AppTileBorderShaderFactory(this));

    ApiCompat.get().setBackground(tileViews.row,
        com.appbrain.drawable.PressStateDrawable.create(context, frame));

    RelativeLayout.LayoutParams relLayoutParams =
        new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.FILL_PARENT);
    // The row uses wrap width and full height and is pinned to the parent's right edge, so it
    // spans the tile's whole height on that side.
    relLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    mainRelativeLayout.addView(tileViews.row, relLayoutParams);

    return mainRelativeLayout;
  }
}
