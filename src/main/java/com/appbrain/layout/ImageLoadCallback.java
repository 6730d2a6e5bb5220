package com.appbrain.layout;

import android.widget.ImageView;
import cmn.Callback;

/**
 * Called when the image has been loaded - hooks up the onclick handler.
 */
final class ImageLoadCallback implements Callback {
  private final ImageView imageView;
  private final AppItem data;

  /**
   * The layout argument is not stored.
   */
  ImageLoadCallback(ImageAdLayout imageAdLayout, ImageView imageView, AppItem data) {
    this.imageView = imageView;
    this.data = data;
  }

  @Override
  public void onResult(Object result) {
    // Runs whatever the result is; the result object is ignored.
    imageView.setOnClickListener(data.clickListener);
  }
}
