/*
 * Supplies TextButtonsLayout's button frames with a vertical gradient from the style's
 * gradientStart to gradientEnd. The gradient ends at data.height rather than at the drawable's
 * size, and CLAMP keeps gradientEnd below it.
 */
package com.appbrain.layout;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {
  private final ButtonItem data;

  GradientShaderFactory(TextButtonsLayout textButtonsLayout, ButtonItem data) {
    this.data = data;
  }

  @Override
  public Shader resize(int width, int height) {
    return new LinearGradient(0, 0, 0, data.height, new int[] {
        data.style.gradientStart, data.style.gradientEnd
    }, null, Shader.TileMode.CLAMP);
  }
}
