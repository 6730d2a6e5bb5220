/*
 * The first test builds every layout factory's view from one ButtonItem and checks each view. It
 * checks for a clickable view, for a click reaching the shared listener and for a full draw. The
 * second test checks that clicking an interstitial closes it and starts another interstitial
 * tagged as the source. find walks the view tree in both checks.
 */
package com.appbrain.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;
import com.appbrain.model.AdSource;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LayoutFactoriesTest {
  /**
   * Counts calls to the item's click listener across all factories, so each check compares against
   * its own starting value.
   */
  private int clicks;

  @Test
  public void eachFactoryBuildsItsViewWithTitleAndClickListener() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    // A real 4x4 PNG on disk. Its file URI serves as both icon and image URL, so images load
    // without network access.
    File png = File.createTempFile("adimage", ".png");
    try (FileOutputStream out = new FileOutputStream(png)) {
      Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    ButtonItem item = new ButtonItem();
    item.title = "Ad title";
    item.description = "About the app";
    item.buttonText = "Install";
    item.iconUrl = item.imageUrl = png.toURI().toString();
    item.clickListener = v -> clicks++;

    Object[] factories = {new AppTileLayout(), new GradientAppTileLayout(), new ImageAdLayout(),
        new TextButtonsLayout(), new SerifButtonsLayout(), new WeightedButtonsLayout()};
    for (Object factory : factories) {
      String name = factory.getClass().getSimpleName();
      // The factories implement one of two interfaces; each is called through the one it has.
      View view = factory instanceof ViewFactory
          ? ((ViewFactory) factory).createView(context, item)
          : ((ButtonLayoutFactory) factory).createView(context, item);
      // ImageAdLayout hooks up the listener once its image has loaded.
      for (int i = 0; i < 200 && find(view, null) == null; i++) {
        // Runs queued main-thread work between 10 ms sleeps. After 200 rounds, about 2 seconds,
        // the assertNotNull below fails.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
      }
      // ImageAdLayout is not expected to show the title as text.
      if (!(factory instanceof ImageAdLayout)) {
        assertNotNull(name, find(view, item.title));
      }
      View clickable = find(view, null);
      assertNotNull(name, clickable);
      int before = clicks;
      // performClick returns true only when a listener ran.
      assertTrue(name, clickable.performClick());
      assertEquals(name, before + 1, clicks);

      // Lays out and draws the whole tree: drawables and shader factories run.
      view.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(120, MeasureSpec.EXACTLY));
      view.layout(0, 0, 480, 120);
      view.draw(new Canvas(Bitmap.createBitmap(480, 120, Bitmap.Config.ARGB_8888)));
    }
  }

  @Test
  public void interstitialClickOpensTheOfferWallFromItAndCloses() {
    // setup drives the activity through create, start and resume, so its content view exists.
    InterstitialActivity activity = Robolectric.buildActivity(InterstitialActivity.class).setup().get();
    ViewGroup content = activity.findViewById(android.R.id.content);
    assertTrue(content.getChildAt(0).performClick());
    assertTrue(activity.isFinishing());
    // The started intent must target InterstitialActivity again and carry AdSource.INTERSTITIAL
    // under "source".
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(InterstitialActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(AdSource.INTERSTITIAL, next.getSerializableExtra("source"));
  }

  /** The view showing the text, or with a text of null the first one with a click listener. */
  private static View find(View view, String text) {
    // Views are checked depth-first, each before its children; the first match wins. A null text
    // matches any view with a click listener, and otherwise a TextView with exactly that text
    // matches.
    if (text == null ? view.hasOnClickListeners()
        : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        View found = find(((ViewGroup) view).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }
}
