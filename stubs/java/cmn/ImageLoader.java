// Stands in for the AppBrain SDK's image loader (cmn.ImageLoader): fetches a URL's image on a
// thread and hands the Bitmap (null when it fails) to the callback on the main thread.
package cmn;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import java.io.InputStream;
import java.net.URL;

public final class ImageLoader {
  private ImageLoader() {
  }

  /** Shows the image in the view, then calls the callback. */
  public static void load(final ImageView view, String url, final Callback callback) {
    fetch(url, new Callback() {
      @Override
      public void onResult(Object result) {
        if (result != null) {
          view.setImageBitmap((Bitmap) result);
        }
        callback.onResult(result);
      }
    });
  }

  public static void fetch(final String url, final Callback callback) {
    final Handler handler = new Handler(Looper.getMainLooper());
    new Thread(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = null;
        try {
          InputStream in = new URL(url).openStream();
          try {
            bitmap = BitmapFactory.decodeStream(in);
          } finally {
            in.close();
          }
        } catch (Exception e) {
          // no image: the callback gets null
        }
        final Bitmap result = bitmap;
        handler.post(new Runnable() {
          @Override
          public void run() {
            callback.onResult(result);
          }
        });
      }
    }).start();
  }
}
