// Stands in for the AppBrain SDK's framed shape (com.appbrain.drawable.BorderShapeDrawable): the
// shape filled by its paint (or shader), then outlined with the stroke paint.
package com.appbrain.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import cmn.DisplayUnits;
import java.util.Arrays;

public class BorderShapeDrawable extends ShapeDrawable {
  private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

  public BorderShapeDrawable(Shape shape) {
    super(shape);
    strokePaint.setStyle(Paint.Style.STROKE);
  }

  /** A rectangle with corners of the given radius in dp, outlined 1px in the given color. */
  public static BorderShapeDrawable create(Context context, float radiusDp, int borderColor) {
    float[] radii = new float[8];
    Arrays.fill(radii, DisplayUnits.toPx(radiusDp));
    BorderShapeDrawable drawable = new BorderShapeDrawable(new RoundRectShape(radii, null, null));
    drawable.getStrokePaint().setColor(borderColor);
    drawable.getStrokePaint().setStrokeWidth(1);
    return drawable;
  }

  public Paint getStrokePaint() {
    return strokePaint;
  }

  @Override
  protected void onDraw(Shape shape, Canvas canvas, Paint paint) {
    shape.draw(canvas, paint);
    shape.draw(canvas, strokePaint);
  }
}
