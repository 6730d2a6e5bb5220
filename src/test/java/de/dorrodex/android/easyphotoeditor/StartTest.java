/*
 * Boots the app the way the launcher would and checks its first screen. The launcher activity is
 * looked up from the manifest through the package manager, built through a full Robolectric
 * lifecycle, and its decor view tree is walked for shown ids and texts. Native graphics mode is
 * what lets the decor view draw real pixels into the bitmap that is written out as the screenshot.
 */
package de.dorrodex.android.easyphotoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.a_2;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The start: the manifest's launcher activity under the app's Application class, with the
 * stand-ins. Prints the home screen's visible texts and ids and saves target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void startsHomeScreen() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        // Guards that Robolectric created the app's own Application subclass from the manifest,
        // not a plain android.app.Application.
        assertTrue(app instanceof Application);
        StubServer.start();
        a_2.bindForTests(app);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // Takes the first match. If the manifest declares no launcher activity, get(0) throws and
        // the test errors out before any screen is built.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        // setup() runs create, start, post-create, resume and visible, so the window is laid out
        // and isShown() answers meaningfully below.
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        View root = home.getWindow().getDecorView();
        StringBuilder out = new StringBuilder();
        print(root, out);
        System.out.println("Home screen of " + launcher.getSimpleName() + ":\n" + out);
        // isShown() requires the view and every one of its ancestors to be visible, so each of the
        // four buttons must actually be on screen.
        for (int id : new int[] {R.id.imgbtnTakePhoto, R.id.imgbtnSelectPhoto, R.id.imgbtnEdit, R.id.imgbtnImport}) {
            assertTrue(home.findViewById(id).isShown());
        }
        // The cast assumes banner_ad is a ViewGroup; any other view type there fails with
        // ClassCastException before the visibility check.
        ViewGroup banner = (ViewGroup) home.findViewById(R.id.banner_ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);

        // The bitmap takes the decor view's laid-out size. A zero width or height would make
        // createBitmap throw, so this relies on setup() having laid the window out.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File png = new File("target/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /**
     * Depth-first, pre-order walk that appends one indented line per shown view that has an id or
     * some text. A hidden view is skipped together with its whole subtree.
     */
    private static void print(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        // Only positive ids are looked up; View.NO_ID (-1) and 0 leave id null.
        String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        // Text views report their text; any other view falls back to its content description,
        // which may be null.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
        // A view with neither an id nor non-empty text prints nothing, but its children are still
        // visited. Example: a TextView with id title and text Hi prints as two spaces, then
        // TextView #title "Hi".
        if (id != null || (text != null && text.length() > 0)) {
            out.append("  ").append(view.getClass().getSimpleName()).append(id == null ? "" : " #" + id)
                    .append(text == null || text.length() == 0 ? "" : " \"" + text + "\"").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
