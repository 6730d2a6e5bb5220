/*
 * Builds a horizontal row: a two-line title on a top-to-bottom gradient taking two thirds of the
 * width, beside an ActionButton taking one third. Both buttons get bordered, press-state
 * backgrounds and styling, but only the ActionButton is added. Both are passed to
 * LayoutUtils.wrapButtons together with the layout.
 */
package com.appbrain.layout;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import cmn.ActionButton;
import cmn.ApiCompat;
import cmn.LabelView;
import com.appbrain.drawable.BorderShapeDrawable;
import com.appbrain.drawable.PressStateDrawable;

/**
 * Layout with greater weight on the text than on the button.
 */
public final class WeightedButtonsLayout implements ButtonLayoutFactory {
  @Override
  public View createView(Context context, ButtonItem data) {
    LinearLayout layout = new LinearLayout(context);
    layout.setOrientation(LinearLayout.HORIZONTAL);

    LabelView title = new LabelView(context);
    title.setMaxLines(2);
    title.setText(data.title);
    title.setTextSize(13);
    // These paddings, and the button paddings and margins below, are raw pixels rather than
    // DisplayUnits-converted values.
    title.setPadding(6, 6, 6, 6);
    title.setTextColor(data.style.textColor);
    ApiCompat.get().setBackground(layout,
        new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
            data.style.backgroundTop, data.style.backgroundBottom
        }));
    LinearLayout.LayoutParams lp;

    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.gravity = Gravity.CENTER;
    // With weight 2 of sum 3, a 300 px row gives the title 200 px and the button slot 100 px, of
    // which the button gets 92 after its 4 px side margins.
    lp.weight = 2;
    layout.addView(title, lp);

    Button button1 = new Button(context);
    ActionButton button2 = new ActionButton(context);

    Button[] buttons = {button2, button1};
    for (Button button : buttons) {
      // Each button gets its own frame and shader; the stroke width is left as
      // BorderShapeDrawable.create sets it.
      BorderShapeDrawable frame = BorderShapeDrawable.create(context, 2, data.style.borderColor);
      frame.setShaderFactory(new WeightedGradientShader(this, data));
      PressStateDrawable drawable = PressStateDrawable.create(context, frame);
      ApiCompat.get().setBackground(button, drawable);

      LayoutUtils.styleButton(button, data);
      button.setTextSize(13);
      button.setPadding(8, 8, 8, 8);
    }
    lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
    lp.weight = 1;
    lp.leftMargin = 4;
    lp.rightMargin = 4;
    lp.topMargin = 4;
    lp.bottomMargin = 4;
    lp.gravity = Gravity.CENTER_VERTICAL;
    // Only button2 is added to this layout, with weight 1 of the sum of 3.
    layout.addView(button2, lp);
    layout.setWeightSum(3);
    return LayoutUtils.wrapButtons(layout, button2, button1);
  }
}
