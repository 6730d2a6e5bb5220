/*
 * Shows promoted apps in a list under an optional banner image, with all views built in code.
 * onCreate builds the views and starts the promotions loader. Both loader outcomes are posted to a
 * handler made in onCreate, so views change only on the UI thread. On success, a random promotion
 * with a feature image fills the banner and the full list goes to the adapter; on failure, a toast
 * appears and the activity closes. Tapping the banner or a row logs a stats event and opens a
 * chooser for that app's market page.
 */
package de.dorrodex.android.promo.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import de.dorrodex.android.promo.adapters.AppWallAdapter;
import de.dorrodex.android.promo.async.PromotionsLoader;
import de.dorrodex.android.promo.async.PromotionsLoader.PromotionsLoaderListener;
import de.dorrodex.android.promo.async.StatsHelper;
import de.dorrodex.android.promo.data.Promotion;
import de.dorrodex.android.promo.helper.ImageCache;
import de.dorrodex.android.promo.helper.ImageCache.ImageCacheListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AppWallActivity extends Activity implements AdapterView.OnItemClickListener {
    ListView mListView;
    ImageView mFeature;

    /**
     * Stacks the banner above the list and stores both views in the fields that onCreate and the
     * loader callbacks use later, so it must run before those fields are read.
     */
    private View createContentView() {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        mFeature = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mFeature.setLayoutParams(layoutParams);
        mFeature.setAdjustViewBounds(true);
        mFeature.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Caps the banner at 150dp converted to pixels, e.g. 300px at density 2; with adjusted
        // bounds the image keeps its aspect ratio under that cap.
        mFeature.setMaxHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics()));

        mListView = new ListView(this);
        mListView.setScrollingCacheEnabled(false);
        mListView.setDivider(new ColorDrawable(Color.parseColor("#33b5e5")));
        mListView.setDividerHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));

        linearLayout.addView(mFeature);
        linearLayout.addView(mListView);
        return linearLayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_NoTitleBar);
        setContentView(createContentView());

        mListView.setOnItemClickListener(this);

        // Created on the UI thread during onCreate, so runnables posted to it from the loader
        // callbacks touch views on that thread, whichever thread the loader calls back on.
        final Handler handler = new Handler();
        PromotionsLoader.loadPromotions(this, new PromotionsLoaderListener() {
            @Override
            public void onPromotionsLoaded(final List<Promotion> promotions) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only promotions with a non-empty feature image can fill the banner.
                        List<Promotion> featured = new ArrayList<Promotion>();
                        for (Promotion p : promotions) {
                            if (!TextUtils.isEmpty(p.feature))
                                featured.add(p);
                        }
                        if (featured.size() > 0) {
                            // Picks a uniform random index below the count, e.g. three featured
                            // entries give index 0, 1 or 2.
                            final Promotion promotion = featured.get(new Random().nextInt(featured.size()));
                            // Shown before the bitmap arrives; the image callbacks below either
                            // fill it in or hide it again, each switching back to the UI thread
                            // first.
                            mFeature.setVisibility(View.VISIBLE);
                            ImageCache.getBitmap(AppWallActivity.this, promotion.feature, new ImageCacheListener() {
                                @Override
                                public void onBitmapLoaded(final Bitmap bitmap) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFeature.setImageBitmap(bitmap);
                                        }
                                    });
                                }

                                @Override
                                public void onLoadFailed() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            mFeature.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            });
                            // The listener captures the chosen promotion, so a tap logs and opens
                            // the market page of the app shown in the banner.
                            mFeature.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    StatsHelper.sendFeatureClicked(AppWallActivity.this, promotion);
                                    // Wraps the market view intent in a chooser so the user picks
                                    // which installed app handles it.
                                    startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promotion.packageName)), ""));
                                }
                            });
                        } else {
                            mFeature.setVisibility(View.GONE);
                        }
                        // The list gets every loaded promotion, including the one shown in the
                        // banner.
                        mListView.setAdapter(new AppWallAdapter(AppWallActivity.this, promotions));
                    }
                });
            }

            @Override
            public void onLoadFailed() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without data there is nothing to show, so the error toast is followed by
                        // closing the activity.
                        Toast.makeText(AppWallActivity.this, "Error loading apps!", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
        setTheme(android.R.style.Theme_NoTitleBar);
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        // No header views are added to the list, so the position indexes the adapter directly and
        // the item is a promotion.
        Promotion promotion = (Promotion) parent.getAdapter().getItem(position);
        StatsHelper.sendPromotionClicked(this, promotion);
        startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + promotion.packageName)), ""));
    }
}
