/*
 * Opens the shared app database, creates the bj table if absent and reports how many rows it
 * holds; nothing here writes to it, so a fresh database gives "0".
 */
package com.elvemex.guanyin2014_100;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * The "bj" rows, counted by CheckDownloadBj.
 */
public class DataManipulatorBJ {
    private final SQLiteDatabase db;

    public DataManipulatorBJ(Context context) {
        db = context.openOrCreateDatabase(AllConstants.DB_name, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS bj (id INTEGER PRIMARY KEY, note TEXT)");
    }

    /** The row count, as a numeric string. */
    public String selectAll() {
        return String.valueOf(DatabaseUtils.queryNumEntries(db, "bj"));
    }
}
