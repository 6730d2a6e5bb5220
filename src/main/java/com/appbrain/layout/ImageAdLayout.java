/*
 * Shows an ad as a bare ImageView whose image ImageLoader fetches from data.imageUrl. The click
 * listener is attached only by ImageLoadCallback once the loader reports a result, so until then
 * clicks do nothing.
 */
package com.appbrain.layout;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import cmn.ImageLoader;

/**
 * Ad layout which shows only the ad image.
 */
public final class ImageAdLayout implements ViewFactory {
  /**
   * {@inheritDoc}
   */
  @Override
  public int getVariant() {
    // Always variant 0; there is no random choice here.
    return 0;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public View createView(Context context, AppItem data) {
    ImageView imageView = new ImageView(context);
    ImageLoader.load(imageView, data.imageUrl, new ImageLoadCallback(this, imageView, data));
    return imageView;
  }
}
