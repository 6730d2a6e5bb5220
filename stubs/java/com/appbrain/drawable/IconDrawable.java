// Stands in for the AppBrain SDK's app icon (com.appbrain.drawable.IconDrawable): empty until the
// icon at the URL has loaded, then that bitmap scaled to the bounds.
package com.appbrain.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import cmn.ImageLoader;

public class IconDrawable extends Drawable {
  private Bitmap bitmap;

  public IconDrawable(Context context, String url) {
    ImageLoader.fetch(url, new cmn.Callback() {
      @Override
      public void onResult(Object result) {
        bitmap = (Bitmap) result;
        invalidateSelf();
      }
    });
  }

  @Override
  public void draw(Canvas canvas) {
    if (bitmap != null) {
      canvas.drawBitmap(bitmap, null, getBounds(), null);
    }
  }

  @Override
  public void setAlpha(int alpha) {
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
