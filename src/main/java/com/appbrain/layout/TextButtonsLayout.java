/*
 * Builds a vertical block with a one-line title above an ActionButton, on an ArcDrawable
 * background whose gradient runs from backgroundTop to backgroundBottom. When the two colours
 * match, the bottom colour is first darkened slightly. Both buttons get inset, bordered,
 * press-state backgrounds and styling, but only the ActionButton is added. Both then go to
 * LayoutUtils.wrapButtons together with the layout.
 */
package com.appbrain.layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import cmn.ActionButton;
import cmn.ApiCompat;
import cmn.DisplayUnits;
import cmn.LabelView;
import com.appbrain.drawable.BorderShapeDrawable;
import com.appbrain.drawable.PressStateDrawable;

/**
 * Layout with a single-line title on an arc-shaped background and a button below it.
 */
public final class TextButtonsLayout implements ButtonLayoutFactory {
  @Override
  public View createView(Context context, ButtonItem data) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.VERTICAL);

    LabelView title = new LabelView(context);
    title.setMaxLines(1);
    title.setText(data.title);
    // setTextSize(float) interprets 13 as scaled pixels.
    title.setTextSize(13);
    title.setPadding(DisplayUnits.toPxInt(2), DisplayUnits.toPxInt(2), DisplayUnits.toPxInt(2), 0);
    title.setTextColor(data.style.textColor);

    int bottom = data.style.backgroundBottom;
    // Same top and bottom color: darken the bottom slightly, keeping its alpha.
    if (bottom == data.style.backgroundTop) {
      int color = data.style.backgroundTop;
      double f = 0.95;
      bottom &= 0xff000000;
      // Each channel is masked, scaled by 0.95 and truncated. For 0xFF808080 the red part 0x800000
      // becomes 0x799999, masked to 0x790000. Every channel goes from 0x80 to 0x79, and alpha
      // stays 0xFF.
      bottom |= 0xff0000 & (int) (f * (color & 0xff0000));
      bottom |= 0xff00 & (int) (f * (color & 0xff00));
      bottom |= 0xff & (int) (f * (color & 0xff));
    }
    ArcDrawable dr = new ArcDrawable(this, data.style.backgroundTop, bottom, data);
    LinearLayout.LayoutParams lp;
    ApiCompat.get().setBackground(layout, dr);

    // The title row has a fixed height of 20 units and is centred horizontally.
    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUnits.toPxInt(20));
    lp.gravity = Gravity.CENTER;
    layout.addView(title, lp);

    Button button1 = new Button(context);
    ActionButton button2 = new ActionButton(context);

    Button[] buttons = {button2, button1};
    for (Button button : buttons) {
      BorderShapeDrawable frame = BorderShapeDrawable.create(context, 0.5f, data.style.borderColor);
      frame.getStrokePaint().setStrokeWidth(DisplayUnits.toPx(1));
      frame.setShaderFactory(new GradientShaderFactory(this, data));
      Drawable backgroundDrawable = PressStateDrawable.create(context, frame);
      // The inset of 2 applies on every side in raw pixels; it is not passed through DisplayUnits.
      ApiCompat.get().setBackground(button, new InsetDrawable(backgroundDrawable, 2));

      LayoutUtils.styleButton(button, data);
      button.setTextSize(12);
      button.setPadding(DisplayUnits.toPxInt(4), DisplayUnits.toPxInt(4), DisplayUnits.toPxInt(4),
          DisplayUnits.toPxInt(4));
    }
    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.leftMargin = DisplayUnits.toPxInt(2);
    lp.rightMargin = DisplayUnits.toPxInt(2);
    lp.topMargin = 0;
    lp.bottomMargin = DisplayUnits.toPxInt(2);
    lp.gravity = Gravity.CENTER;
    // Only button2 is added to this layout; button1 is styled but not added here.
    layout.addView(button2, lp);
    return LayoutUtils.wrapButtons(layout, button2, button1);
  }
}
