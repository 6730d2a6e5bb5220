/*
 * Tests the remove-ads path on the main screen. It covers the banner and menu item when billing
 * works, the purchase flow on request code 1001 and its two toasts, the not-available dialog when
 * billing is missing, and hiding both when a purchase is already recorded. a_2.bindForTests must
 * be called before start() so the activity finds billing at startup. start() then drains the main
 * looper so work posted during startup has run before anything is checked. The private static flag
 * mBillingSupported and Application.showAds are reset before and after each test, since both would
 * otherwise carry over.
 */
package de.dorrodex.android.easyphotoeditor.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.android.vending.billing.a_2;
import com.google.android.gms.ads.AdView;

import de.dorrodex.android.easyphotoeditor.Application;
import de.dorrodex.android.easyphotoeditor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityRemoveAdsTest {

    @Before
    @After
    public void unpaidAndUnchecked() throws Exception {
        Application.showAds = true;
        // The field is private and static, so it is reached by reflection, and setBoolean takes a
        // null receiver, which works only for a static field.
        Field supported = MainActivity.class.getDeclaredField("mBillingSupported");
        supported.setAccessible(true);
        supported.setBoolean(null, false);
    }

    private static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drains the main looper so anything posted while the activity started has run before the
        // banner or menu is checked.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Builds the options menu by hand, calling create and then prepare on the options panel the
     * way the framework does. RoboMenu.findItem returns null only for an item that was never added
     * or was removed, so the checks below test removal, not visibility.
     */
    private static Menu menu(MainActivity activity) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    @Test
    public void startShowsBannerAndRemoveAdsItemOnceBillingIsSupported() throws Exception {
        a_2.bindForTests(RuntimeEnvironment.getApplication());
        MainActivity activity = start();
        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.banner_ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertNotNull(menu(activity).findItem(R.id.menu_removeads));
    }

    @Test
    public void removeAdsItemStartsPurchaseFlowThatEndsUnpaid() throws Exception {
        a_2.bindForTests(RuntimeEnvironment.getApplication());
        MainActivity activity = start();
        ShadowActivity shadow = shadowOf(activity);
        shadow.clickMenuItem(R.id.menu_removeads);
        // The purchase is started through an intent sender with request code 1001, and that code
        // is reused below to deliver the results.
        assertEquals(1001, shadow.getLastIntentSenderRequest().requestCode);
        // The purchase activity is recorded on the application rather than on MainActivity, so it
        // is read from there.
        Intent flow = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(a_2.PurchaseActivity.class.getName(), flow.getComponent().getClassName());
        // Built from the flow intent, the purchase screen finishes during setup; its result code
        // and intent, passed back on 1001, must produce the failure toast.
        Activity purchase = Robolectric.buildActivity(a_2.PurchaseActivity.class, flow).setup().get();
        assertTrue(purchase.isFinishing());
        shadow.callOnActivityResult(1001, shadowOf(purchase).getResultCode(),
                shadowOf(purchase).getResultIntent());
        assertEquals("Purchase failed", ShadowToast.getTextOfLatestToast());
        // A plain RESULT_OK with no data is enough for the success toast.
        shadow.callOnActivityResult(1001, Activity.RESULT_OK, null);
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutBillingTheItemIsHiddenAndAnswersNotAvailable() {
        // Without bindForTests, billing stays unsupported: the banner still shows, but the menu
        // item is gone.
        MainActivity activity = start();
        assertTrue(((LinearLayout) activity.findViewById(R.id.banner_ad)).getChildAt(0) instanceof AdView);
        assertNull(menu(activity).findItem(R.id.menu_removeads));
        // clickMenuItem reaches the activity's item handler even though the item is not in the
        // menu, and the handler answers with the not-available dialog.
        shadowOf(activity).clickMenuItem(R.id.menu_removeads);
        assertEquals(activity.getString(R.string.dialog_iap_not_available_message),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void recordedRemoveAdsPurchaseHidesBannerAndItem() throws Exception {
        // Recording the remove_ads purchase before start makes the screen hide the banner with
        // GONE and leave the item out of the menu.
        a_2.bindForTests(RuntimeEnvironment.getApplication()).recordPurchase("remove_ads");
        MainActivity activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.banner_ad).getVisibility());
        assertNull(menu(activity).findItem(R.id.menu_removeads));
    }
}
