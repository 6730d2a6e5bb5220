/*
 * Tests Helper.setupAd on the banner container. With ads on, the LinearLayout holds exactly one
 * AdView and stays visible even when setup runs a second time; with ads off, the container becomes
 * GONE. The @After method puts the static Application.showAds back to true so a false value cannot
 * leak into later tests.
 */
package de.dorrodex.android.easyphotoeditor.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import de.dorrodex.android.easyphotoeditor.Application;
import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.activities.ImportActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

    @After
    public void adsBack() {
        Application.showAds = true;
    }

    @Test
    public void bannerHoldsOneAdViewWhenAdsShowAndIsGoneWhenNot() {
        Application.showAds = true;
        // ImportActivity is used because its layout contains the banner_ad container.
        ImportActivity activity = Robolectric.buildActivity(ImportActivity.class).setup().get();
        LinearLayout banner = (LinearLayout) activity.findViewById(R.id.banner_ad);
        // onCreate set it up once already; a second call must not stack a second banner.
        Helper.setupAd(activity, banner);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        Application.showAds = false;
        // Switching ads off after a banner exists still takes effect, because setupAd hides the
        // container; the child count is not checked here.
        Helper.setupAd(activity, banner);
        assertEquals(View.GONE, banner.getVisibility());
    }
}
