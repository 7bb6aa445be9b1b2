/*
 * Counts and adds rows in the rated table. The constructor opens the shared app database and
 * creates the table if it is absent, so each instance is ready at once.
 */
package com.elvemex.guanyin2014_100;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * The "rated" rows: any row marks the app as the full version.
 */
public class DataManipulator {
    private final SQLiteDatabase db;

    public DataManipulator(Context context) {
        db = context.openOrCreateDatabase(AllConstants.DB_name, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS rated (id INTEGER PRIMARY KEY, rate TEXT, note TEXT)");
    }

    /** The row count, as a numeric string. */
    public String selectAll() {
        return String.valueOf(DatabaseUtils.queryNumEntries(db, "rated"));
    }

    /** Returns the new row's id. */
    public long insert(String rate, String note) {
        ContentValues values = new ContentValues();
        values.put("rate", rate);
        values.put("note", note);
        // SQLiteDatabase.insert returns -1 instead of throwing when the row can't be written; in
        // an empty table the first id is 1.
        return db.insert("rated", null, values);
    }
}
