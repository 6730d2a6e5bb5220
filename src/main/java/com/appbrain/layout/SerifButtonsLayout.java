/*
 * Builds a horizontal button row: a two-line serif title on a top-to-bottom background gradient,
 * beside a column holding an ActionButton. Both buttons get identical bordered, press-state
 * backgrounds and styling, but only the ActionButton is placed in the layout. Both are then handed
 * to LayoutUtils.wrapButtons together with the layout.
 */
package com.appbrain.layout;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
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
 * Layout with a serif title font.
 */
public final class SerifButtonsLayout implements ButtonLayoutFactory {
  @Override
  public View createView(Context context, ButtonItem data) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.HORIZONTAL);

    LabelView title = new LabelView(context);
    title.setMaxLines(2);
    title.setText(data.title);
    // setTextSize(float) takes scaled pixels, unlike the DisplayUnits-converted padding on the
    // next line.
    title.setTextSize(13);
    title.setPadding(DisplayUnits.toPxInt(12), DisplayUnits.toPxInt(6), DisplayUnits.toPxInt(12),
        DisplayUnits.toPxInt(6));
    title.setTextColor(data.style.textColor);
    title.setTypeface(Typeface.SERIF);
    ApiCompat.get().setBackground(layout,
        new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
            data.style.backgroundTop, data.style.backgroundBottom
        }));
    LinearLayout.LayoutParams lp;

    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    // Weight 7 out of the weight sum of 10 set at the end gives the title 70% of the row width;
    // the button column takes the other 30% through weight 3.
    lp.weight = 7;
    layout.addView(title, lp);

    Button button1 = new Button(context);
    ActionButton button2 = new ActionButton(context);

    // The order is button2 then button1, the same order passed to wrapButtons.
    Button[] buttons = {button2, button1};
    for (Button button : buttons) {
      // Each pass creates its own frame, shader and press-state drawable, so the two buttons share
      // no drawable instance.
      BorderShapeDrawable frame = BorderShapeDrawable.create(context, 0.5f, data.style.borderColor);
      frame.getStrokePaint().setStrokeWidth(DisplayUnits.toPx(3));
      frame.setShaderFactory(new SerifGradientShader(this, data));
      PressStateDrawable drawable = PressStateDrawable.create(context, frame);
      ApiCompat.get().setBackground(button, drawable);

      // styleButton runs before the size and padding lines, so those two lines replace any text
      // size or padding it sets.
      LayoutUtils.styleButton(button, data);
      button.setTextSize(13);
      button.setPadding(DisplayUnits.toPxInt(6), DisplayUnits.toPxInt(6), DisplayUnits.toPxInt(6),
          DisplayUnits.toPxInt(6));
    }
    LinearLayout layout2 = new LinearLayout(context);
    layout2.setOrientation(LinearLayout.VERTICAL);
    lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    // Only button2 goes into the view tree here; button1 is not added in this method.
    layout2.addView(button2, lp);
    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.weight = 3;
    lp.leftMargin = DisplayUnits.toPxInt(2);
    lp.rightMargin = DisplayUnits.toPxInt(2);
    lp.topMargin = DisplayUnits.toPxInt(2);
    lp.bottomMargin = DisplayUnits.toPxInt(2);
    lp.gravity = Gravity.CENTER;
    layout.addView(layout2, lp);
    // The weight sum of 10 equals 7 + 3, so the title and the button column split the full width
    // between them.
    layout.setWeightSum(10);
    return LayoutUtils.wrapButtons(layout, button2, button1);
  }
}
