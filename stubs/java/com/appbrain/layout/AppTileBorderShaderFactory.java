// Stands in for the AppBrain SDK's tile row gradient (com.appbrain.layout.AppTileBorderShaderFactory).
package com.appbrain.layout;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class AppTileBorderShaderFactory extends ShapeDrawable.ShaderFactory {
  AppTileBorderShaderFactory(AppTileLayout layout) {
  }

  @Override
  public Shader resize(int width, int height) {
    return new LinearGradient(0, 0, 0, height, 0xFF8CC43C, 0xFF598E10, Shader.TileMode.CLAMP);
  }
}
