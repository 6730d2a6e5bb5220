// Stands in for the AppBrain SDK's tile background gradient (com.appbrain.layout.AppTileFillShaderFactory).
package com.appbrain.layout;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

final class AppTileFillShaderFactory extends ShapeDrawable.ShaderFactory {
  AppTileFillShaderFactory(AppTileLayout layout) {
  }

  @Override
  public Shader resize(int width, int height) {
    return new LinearGradient(0, 0, 0, height, 0xFFFFFFFF, 0xFFE4E4E4, Shader.TileMode.CLAMP);
  }
}
