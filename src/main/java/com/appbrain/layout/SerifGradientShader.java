/*
 * Shader factory for SerifButtonsLayout's button frames: a vertical gradient from gradientStart to
 * gradientEnd that ends at data.height, with CLAMP holding gradientEnd beyond it.
 */
package com.appbrain.layout;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class SerifGradientShader extends ShapeDrawable.ShaderFactory {
  private final SerifButtonsLayout serifButtonsLayout;
  private final ButtonItem data;

  SerifGradientShader(SerifButtonsLayout serifButtonsLayout, ButtonItem data) {
    this.serifButtonsLayout = serifButtonsLayout;
    this.data = data;
  }

  @Override
  public Shader resize(int width, int height) {
    // Width and height are ignored, so every button gets the same gradient whatever its size.
    return new LinearGradient(0, 0, 0, data.height, new int[] {
        data.style.gradientStart, data.style.gradientEnd
    }, null, Shader.TileMode.CLAMP);
  }
}
