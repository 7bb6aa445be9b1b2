/*
 * Stores one counters row per text key in the btn table of the shared app database: insert creates
 * it, update_remark01 rewrites the counters, and the two selects read single fields.
 */
package com.elvemex.guanyin2014_100;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * The main-menu tap counters (remark01, joined by ';') and the server id, in the row keyed "1".
 */
public class DataManipulatorBTN {
    private final SQLiteDatabase db;

    public DataManipulatorBTN(Context context) {
        db = context.openOrCreateDatabase(AllConstants.DB_name, Context.MODE_PRIVATE, null);
        // id is a TEXT primary key, so inserting a key that already exists fails and insert
        // returns -1 without changing the row.
        db.execSQL("CREATE TABLE IF NOT EXISTS btn (id TEXT PRIMARY KEY, remark01 TEXT, user_id_server TEXT)");
    }

    /** The row count, as a numeric string. */
    public String selectAll() {
        return String.valueOf(DatabaseUtils.queryNumEntries(db, "btn"));
    }

    public long insert(String id, String remark01, String user_id_server) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("remark01", remark01);
        values.put("user_id_server", user_id_server);
        return db.insert("btn", null, values);
    }

    public int update_remark01(String id, String remark01) {
        ContentValues values = new ContentValues();
        values.put("remark01", remark01);
        // Returns the number of rows changed: 1 when the key exists, 0 when it doesn't.
        return db.update("btn", values, "id = ?", new String[]{id});
    }

    public String select_remark01(String id) {
        // stringForQuery throws SQLiteDoneException when no row matches, so the row must have been
        // inserted first.
        return DatabaseUtils.stringForQuery(db, "SELECT remark01 FROM btn WHERE id = ?", new String[]{id});
    }

    public String select_server_id(String id) {
        return DatabaseUtils.stringForQuery(db, "SELECT user_id_server FROM btn WHERE id = ?", new String[]{id});
    }
}
