/*
 * Paints the gradient from GradientFillDrawable, then fills a shape in the style's paintColor over
 * its lower part. setBounds builds that shape, so it must run before draw, because draw paints
 * arcPath, which is null until then.
 */
package com.appbrain.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import cmn.DisplayUnits;
import com.appbrain.drawable.GradientFillDrawable;

final class ArcDrawable extends GradientFillDrawable {
  Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  Path arcPath;
  final ButtonItem data;

  ArcDrawable(TextButtonsLayout textButtonsLayout, int topColor, int bottomColor, ButtonItem data) {
    super(topColor, bottomColor);
    this.data = data;
    paint.setColor(data.style.paintColor);
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    canvas.drawPath(arcPath, paint);
  }

  @Override
  public void setBounds(int left, int top, int right, int bottom) {
    super.setBounds(left, top, right, bottom);
    arcPath = new Path();
    arcPath.moveTo(left, bottom);
    RectF oval = new RectF(left - DisplayUnits.toPx(30), top - DisplayUnits.toPx(50),
        right + DisplayUnits.toPx(30), ((bottom - top) * 2) / 3 + top);
    // Sweeping -180 degrees from 180 traces the oval's lower half, from beyond the left edge to
    // beyond the right, with its lowest point two thirds down: for bounds 0..60 high it reaches y
    // 40.
    arcPath.arcTo(oval, 180, -180);
    arcPath.lineTo(right, bottom);
    arcPath.lineTo(left, bottom);
  }
}
