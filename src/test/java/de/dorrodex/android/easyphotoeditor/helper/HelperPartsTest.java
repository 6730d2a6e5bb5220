/*
 * Unit checks for helper pieces: the ad decision read from the amazon_iap table, halving a bitmap
 * down to a byte limit, BitmapLruCache sizing, eviction and recycling, closing of every decode
 * stream, LocalPhotoCursorAdapter ids and AlphabetArrayIndexer sections. png() writes a blank
 * ARGB_8888 image of the given size as a PNG into the cache directory and returns its file URI,
 * which the bitmap tests then decode.
 */
package de.dorrodex.android.easyphotoeditor.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;

import de.dorrodex.android.easyphotoeditor.R;
import de.dorrodex.android.easyphotoeditor.adapter.LocalPhotoCursorAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HelperPartsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private Uri png(String name, int width, int height) throws Exception {
        File file = new File(context.getCacheDir(), name);
        FileOutputStream os = new FileOutputStream(file);
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                .compress(Bitmap.CompressFormat.PNG, 100, os);
        os.close();
        return Uri.fromFile(file);
    }

    @Test
    public void amazonShowsAdsUntilTheRemoveAdsSkuIsStored() {
        final Resources res = context.getResources();
        // Overrides only the market string. The ContextWrapper returns these Resources, so Helper
        // sees the override while the database still lives in the real app's files.
        final Resources amazon = new Resources(res.getAssets(), res.getDisplayMetrics(),
                res.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.market ? "amazon" : super.getString(id);
            }
        };
        Context c = new ContextWrapper(context) {
            @Override
            public Resources getResources() {
                return amazon;
            }
        };
        ContentValues row = new ContentValues();
        // A row with an unrelated sku leaves ads on; only the remove-ads sku turns them off.
        row.put("sku", "other_sku");
        new DatabaseHelper(c).getWritableDatabase().insert("amazon_iap", null, row);
        assertTrue(Helper.showAds(c));
        // The reused ContentValues just gets a new sku, so the second insert adds a second row.
        row.put("sku", "epe_remove_ads");
        new DatabaseHelper(c).getWritableDatabase().insert("amazon_iap", null, row);
        assertFalse(Helper.showAds(c));
    }

    @Test
    public void scaledBitmapHalvesUntilItFitsTheByteLimit() throws Exception {
        // 80x60 ARGB is 19200 bytes: halved once it is 4800, still above 4799.
        Bitmap bitmap = Helper.getScaledBitmap(context, png("s.png", 80, 60), 4799);
        // A second halving gives 20x15, which is 1200 bytes and fits, so each side ends at a
        // quarter.
        assertEquals(20, bitmap.getWidth());
        assertEquals(15, bitmap.getHeight());
    }

    @Test
    public void bitmapCacheDownsamplesCountsBytesAndRecyclesOnlyEvicted() throws Exception {
        // The size limit is 2000 bytes. With 25 as the last argument, a 100x40 image decodes at
        // 25x10, which is 1000 bytes.
        BitmapLruCache cache = new BitmapLruCache(context, 2000, 25);
        Uri b = png("b.png", 100, 40);
        Bitmap first = cache.get(png("a.png", 100, 40));
        assertEquals(25, first.getWidth());
        assertEquals(25 * 10 * 4, cache.size());
        // Fetching b fills the cache to 2000 bytes, the limit.
        Bitmap second = cache.get(b);
        // This replaces b's entry, so the bitmap from the get is dropped from the cache without
        // being recycled.
        cache.put(b, Bitmap.createBitmap(25, 10, Bitmap.Config.ARGB_8888));
        // A third entry raises the total to 3000, above 2000, so a, the least recently used, is
        // evicted, and only that bitmap gets recycled.
        cache.put(Uri.EMPTY, Bitmap.createBitmap(25, 10, Bitmap.Config.ARGB_8888));
        assertFalse(second.isRecycled());
        assertTrue(first.isRecycled());

        BitmapLruCache unlimited = new BitmapLruCache(context, 1 << 20, BitmapLruCache.UNLIMITED);
        Uri unreadable = Uri.fromFile(new File(context.getCacheDir(), "missing.png"));
        // With UNLIMITED, even a missing file returns a bitmap, and repeated gets return the same
        // cached object.
        assertNotNull(unlimited.get(unreadable));
        assertSame(unlimited.get(unreadable), unlimited.get(unreadable));
    }

    @Test
    public void photoStreamsAreClosedAfterDecoding() throws Exception {
        // The bytes are read once, and the supplier hands out a fresh stream for each open,
        // counting every open and every close.
        final byte[] png = Files.readAllBytes(new File(png("c.png", 80, 60).getPath()).toPath());
        final int[] openedClosed = new int[2];
        Uri uri = Uri.parse("content://photos/1");
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            openedClosed[0]++;
            return new ByteArrayInputStream(png) {
                @Override
                public void close() {
                    openedClosed[1]++;
                }
            };
        });
        Helper.getScaledBitmap(context, uri, 4799);
        new BitmapLruCache(context, 1 << 20, 25).get(uri);
        new BitmapLruCache(context, 1 << 20, BitmapLruCache.UNLIMITED).get(uri);
        // two streams for each sampled decode, one for the unlimited cache
        assertEquals(5, openedClosed[0]);
        // Equal counts show that each opened stream was also closed.
        assertEquals(5, openedClosed[1]);
    }

    @Test
    public void localPhotoItemIdIsTheRowsId() {
        // CursorAdapter needs the _id column to report item ids.
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id"});
        cursor.addRow(new Object[] {7L});
        cursor.addRow(new Object[] {42L});
        // Position 1 gives that row's _id, 42, not the position.
        assertEquals(42L, new LocalPhotoCursorAdapter(context, cursor).getItemId(1));
    }

    @Test
    public void alphabetIndexerMapsNamesToSectionsAndBack() {
        AlphabetArrayIndexer indexer = new AlphabetArrayIndexer(
                Arrays.asList("", ".nomedia", "apple", "Banana", "cherry", "zebra"));
        // An empty name maps to section 0 and a name starting with a dot to 1; letters map to 2
        // through 27 without regard to case, so Banana is 3 and zebra is 2 + 25 = 27.
        int[] sections = {0, 1, 2, 3, 4, 27};
        for (int position = 0; position < sections.length; position++) {
            assertEquals(sections[position], indexer.getSectionForPosition(position));
        }
        // D and Y have no names: they point at the next name that sorts after them.
        int[][] sectionPosition = {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {5, 5}, {26, 5}, {27, 5}};
        for (int[] sp : sectionPosition) {
            assertEquals(sp[1], indexer.getPositionForSection(sp[0]));
        }
    }
}
