/*
 * Checks the main screen with Robolectric: the save notice that appears on first launch only, the
 * images folder and session log entries, the camera and gallery requests that both lead to the
 * editor, and the back key's interstitial. Each test builds a fresh MainActivity with setup(),
 * which takes it through create, start and resume. The ad flag is a static field, so it keeps its
 * value from one test to the next. The @Before method sets it back to true because the back-key
 * test switches it off.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.appbrain.layout.InterstitialActivity;

import de.dorrodex.android.easyphotoeditor.Application;
import de.dorrodex.android.easyphotoeditor.Application.Constants;
import de.dorrodex.android.easyphotoeditor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Before
    public void adsShow() {
        Application.showAds = true;
    }

    @Test
    public void firstStartShowsSaveInfoOnceCreatesFolderAndCountsSession() throws Exception {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        // The expected text comes from the string resource, so the count below matches whatever
        // translation the test runs with.
        String message = first.get().getString(R.string.dialog_save_info_message);
        assertEquals(1, saveInfoDialogs(message));
        // The first screen is stopped before a second one is built, the way a user leaves and
        // comes back.
        first.stop();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The count covers every dialog shown during this test, so a count that stays at 1 means
        // the second MainActivity showed no notice of its own.
        assertEquals(1, saveInfoDialogs(message));
        String key = first.get().getString(R.string.flurry_app_key);
        // Polls up to 100 times with a 50 ms sleep, about 5 seconds in total, and leaves early
        // once the folder exists and the log holds an end entry; if time runs out, the asserts
        // below report what is missing.
        for (int i = 0; i < 100 && !(Constants.imagesDirectory.isDirectory()
                && com.flurry.android.FlurryAgent.log.contains("end")); i++) {
            Thread.sleep(50);
        }
        assertTrue(Constants.imagesDirectory.isDirectory());
        // The session start entry must carry the app key from the string resources.
        assertTrue(com.flurry.android.FlurryAgent.log.contains("start " + key));
        assertTrue(com.flurry.android.FlurryAgent.log.contains("end"));
    }

    /**
     * Counts the shown AlertDialogs whose message equals the given text; String.valueOf turns a
     * dialog with no message into the text "null", so such a dialog never matches a real resource
     * message.
     */
    private static int saveInfoDialogs(String message) {
        int count = 0;
        for (android.app.Dialog dialog : ShadowAlertDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void capturedOrPickedPhotoOpensEditor() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.imgbtnTakePhoto).performClick();
        ShadowActivity.IntentForResult capture = shadow.getNextStartedActivityForResult();
        // Request code 0 marks the camera; the gallery uses 1, and that is how the results below
        // are told apart.
        assertEquals(0, capture.requestCode);
        // The same start is also recorded in the plain started-activity list, so it is consumed
        // here; later checks then see only the starts caused by the results.
        shadow.getNextStartedActivity();
        // The started intent is a chooser, and the actual camera intent travels inside it as
        // EXTRA_INTENT.
        Intent camera = capture.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to a fixed file named capture in the external storage directory, and
        // the editor must be opened on that same URI.
        Uri captureFile = Uri.fromFile(new File(Constants.externalStorageDirectory, "capture"));
        assertEquals(captureFile, camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // A cancelled capture must start nothing.
        shadow.receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
        // RESULT_OK with null data is enough, because the editor opens on the capture file and not
        // on anything in the result intent.
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(AviaryActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(captureFile, editor.getData());

        activity.findViewById(R.id.imgbtnSelectPhoto).performClick();
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(1, pick.requestCode);
        shadow.getNextStartedActivity();
        Intent gallery = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getData());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        // A gallery result carries the chosen image URI as its data, and the editor must receive
        // that URI unchanged.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        editor = shadow.getNextStartedActivity();
        assertEquals(AviaryActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, editor.getData());
    }

    @Test
    public void backShowsInterstitialOnlyWhileAdsShowThenFinishes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With ads on, back starts the interstitial and still finishes the screen.
        activity.onBackPressed();
        assertEquals(InterstitialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // With ads off, the same key starts nothing and only finishes; afterwards the flag goes
        // back to true.
        Application.showAds = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
        Application.showAds = true;
    }
}
