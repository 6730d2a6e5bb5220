/*
 * Shader factory for GradientAppTileLayout's tile frame: a vertical gradient from the item's
 * gradientStart to gradientEnd.
 */
package com.appbrain.layout;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;
import cmn.DisplayUnits;

final class TileShaderFactory extends ShapeDrawable.ShaderFactory {
  private final GradientAppTileLayout gradientAppTileLayout;
  private final AppItem data;

  TileShaderFactory(GradientAppTileLayout gradientAppTileLayout, AppItem data) {
    this.gradientAppTileLayout = gradientAppTileLayout;
    this.data = data;
  }

  @Override
  public Shader resize(int width, int height) {
    // The gradient ends a fixed 50 units from the top, whatever the drawable's height; on taller
    // frames CLAMP fills the rest with gradientEnd.
    return new LinearGradient(0, 0, 0, DisplayUnits.toPxInt(50), new int[] {
        data.style.gradientStart, data.style.gradientEnd
    }, null, Shader.TileMode.CLAMP);
  }
}
