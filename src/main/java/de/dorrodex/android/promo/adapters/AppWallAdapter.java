/*
 * Binds each promotion to a list row made in code: an icon, the title, a star rating with rating
 * count, the download count and a two-line description. Rows are reused, and a holder stored as
 * each row's tag keeps its child views. Icons load through the image cache. The package name
 * tagged on the icon lets a late result for a rebound row be dropped. Results are posted to a
 * handler, so the icon is set on the thread that created the adapter.
 */
package de.dorrodex.android.promo.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import de.dorrodex.android.promo.data.Promotion;
import de.dorrodex.android.promo.helper.ImageCache;
import de.dorrodex.android.promo.helper.ImageCache.ImageCacheListener;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class AppWallAdapter extends ArrayAdapter<Promotion> {
    /**
     * Fixed to US formatting, so counts always group with commas regardless of device locale, e.g.
     * 1234567 becomes 1,234,567.
     */
    private NumberFormat mNumberFormat = NumberFormat.getNumberInstance(Locale.US);
	public AppWallAdapter(Context context, List<Promotion> objects) {
		// The layout id only satisfies the base constructor; getView below builds its own rows and
		// never inflates it.
		super(context, android.R.layout.simple_list_item_1, objects);
	}
	
	/**
	 * Builds one empty row: the icon on the left, and on the right a vertical column of title,
	 * rating line, downloads and description. The holder becomes the row's tag, which getView
	 * reads back when the row is reused.
	 */
	private View createNewView() {
        final ViewHolder holder = new ViewHolder();
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getContext().getResources().getDisplayMetrics());
        linearLayout.setPadding(padding, padding, padding, padding);
        linearLayout.setTag(holder);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

        holder.icon = new ImageView(getContext());
        // A fixed 50dp square icon, centred vertically, with a 10dp gap before the text column.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getContext().getResources().getDisplayMetrics()));
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        holder.icon.setLayoutParams(layoutParams);
        holder.icon.setScaleType(ImageView.ScaleType.FIT_CENTER);


        LinearLayout innerLinearLayout = new LinearLayout(getContext());
        innerLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        innerLinearLayout.setOrientation(LinearLayout.VERTICAL);
        innerLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        holder.title = new TextView(getContext());
        // Converts 16sp to pixels first and then sets the size in px, so font scaling still
        // applies, e.g. a scaled density of 1.5 gives 24px; the int cast drops any fraction.
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getContext().getResources().getDisplayMetrics()));
        holder.title.setTypeface(Typeface.DEFAULT_BOLD);
        holder.title.setGravity(Gravity.CENTER_HORIZONTAL);
        holder.title.setTextColor(Color.WHITE);


        LinearLayout ratingLayout = new LinearLayout(getContext());
        ratingLayout.setOrientation(LinearLayout.HORIZONTAL);
        ratingLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        holder.ratingBar = new RatingBar(getContext(), null, android.R.attr.ratingBarStyleSmall);
        holder.ratingBar.setNumStars(5);
        // A 0.1 step lets fractional ratings show, e.g. 4.3 fills four stars and part of the
        // fifth.
        holder.ratingBar.setStepSize(0.1f);
        holder.ratingBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((LinearLayout.LayoutParams)holder.ratingBar.getLayoutParams()).rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
        holder.ratingCount = new TextView(getContext());
        holder.ratingCount.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.ratingCount.setTextColor(Color.WHITE);

        holder.downloads = new TextView(getContext());
        holder.downloads.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.downloads.setTextColor(Color.WHITE);


        holder.description = new TextView(getContext());
        holder.description.setMaxLines(2);
        holder.description.setEllipsize(TextUtils.TruncateAt.END);
        holder.description.setGravity(Gravity.CENTER_HORIZONTAL);
        holder.description.setTextColor(Color.WHITE);

        linearLayout.addView(holder.icon);
        innerLinearLayout.addView(holder.title);
        ratingLayout.addView(holder.ratingBar);
        ratingLayout.addView(holder.ratingCount);
        innerLinearLayout.addView(ratingLayout);
        innerLinearLayout.addView(holder.downloads);
        innerLinearLayout.addView(holder.description);
        linearLayout.addView(innerLinearLayout);
        return linearLayout;
	}
	
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final Promotion promotion = getItem(position);
		// A row is created only when there is none to reuse; a reused row still carries its holder
		// tag.
		if(view == null) {
			view = createNewView();
		}
        final ViewHolder holder = (ViewHolder) view.getTag();
		// Falls back to the default title when the localized one is empty, null or the literal
		// text "null"; the description below follows the same rule.
		holder.title.setText(!TextUtils.isEmpty(promotion.localizedTitle) && !"null".equals(promotion.localizedTitle) ? promotion.localizedTitle : promotion.title);
		holder.description.setText(!TextUtils.isEmpty(promotion.localizedDescription) && !"null".equals(promotion.localizedDescription) ? promotion.localizedDescription : promotion.description);
		// Formats the count with grouping and appends the label, e.g. 50000 becomes "50,000
		// downloads".
		holder.downloads.setText(mNumberFormat.format(promotion.downloads) + " downloads");
        holder.ratingCount.setText(mNumberFormat.format(promotion.ratingCount) + " ratings");
        holder.ratingBar.setRating(promotion.rating);

        // The tag lets late results for a recycled row be ignored
        holder.icon.setTag(promotion.packageName);
        // The listener captures this binding's holder and promotion, so it compares the icon's
        // current tag against the package name from binding time.
        ImageCache.getBitmap(getContext(), promotion.icon, new ImageCacheListener() {
            @Override
            public void onBitmapLoaded(final Bitmap bitmap) {
                // Checked before posting and again inside the runnable, because the row can be
                // rebound to another promotion in between.
                if(holder.icon.getTag().equals(promotion.packageName)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(holder.icon.getTag().equals(promotion.packageName))
                                holder.icon.setImageBitmap(bitmap);
                        }
                    });
                }
            }

            @Override
            public void onLoadFailed() {
                // Failures follow the same check, so only a row still bound to this package gets
                // the fallback icon.
                if(holder.icon.getTag().equals(promotion.packageName)) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(holder.icon.getTag().equals(promotion.packageName))
                                holder.icon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
                        }
                    });
                }
            }
        });

		return view;
	}

    /**
     * Created when the adapter is constructed, so posted runnables run on the thread that built
     * the adapter, which in the app wall is the UI thread.
     */
    Handler mHandler = new Handler();

    /**
     * Holds one row's child views so getView can fill them without searching the view tree.
     */
    static class ViewHolder {
        public TextView title;
        public TextView description;
        public TextView downloads;
        public ImageView icon;
        public RatingBar ratingBar;
        public TextView ratingCount;
    }
}
