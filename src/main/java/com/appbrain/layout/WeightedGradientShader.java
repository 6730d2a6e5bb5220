/*
 * Shader factory for WeightedButtonsLayout's button frames: a vertical gradient from the style's
 * gradientStart to gradientEnd.
 */
package com.appbrain.layout;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class WeightedGradientShader extends ShapeDrawable.ShaderFactory {
  private final WeightedButtonsLayout weightedButtonsLayout;
  private final ButtonItem data;

  WeightedGradientShader(WeightedButtonsLayout weightedButtonsLayout, ButtonItem data) {
    this.weightedButtonsLayout = weightedButtonsLayout;
    this.data = data;
  }

  @Override
  public Shader resize(int width, int height) {
    // The gradient ends at data.height rather than the drawable's height, and CLAMP keeps
    // gradientEnd past that point.
    return new LinearGradient(0, 0, 0, data.height, new int[] {
        data.style.gradientStart, data.style.gradientEnd
    }, null, Shader.TileMode.CLAMP);
  }
}
