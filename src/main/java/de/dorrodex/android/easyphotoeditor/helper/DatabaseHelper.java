package de.dorrodex.android.easyphotoeditor.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database. amazon_iap holds one row per sku bought through the amazon store;
 * Helper.showAds looks for the remove-ads sku there.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "easyphotoeditor.db";
    /**
     * Raising this calls onUpgrade on existing installs, which leaves the table as it is.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // sku has no UNIQUE constraint, so the same sku can be stored in more than one row.
        db.execSQL("CREATE TABLE amazon_iap (_id INTEGER PRIMARY KEY AUTOINCREMENT, sku TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 is the only schema so far; purchases must survive upgrades, so nothing is dropped.
    }
}
