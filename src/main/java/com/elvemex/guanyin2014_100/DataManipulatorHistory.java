/*
 * Appends, lists and clears the draw log in the history table of the shared app database, one text
 * per row.
 */
package com.elvemex.guanyin2014_100;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The draws, one row each, as "what was asked=第N".
 */
public class DataManipulatorHistory {
    private final SQLiteDatabase db;

    public DataManipulatorHistory(Context context) {
        db = context.openOrCreateDatabase(AllConstants.DB_name, Context.MODE_PRIVATE, null);
        // AUTOINCREMENT keeps ids from being reused, even after delete_all, so ordering by id
        // always gives insertion order.
        db.execSQL("CREATE TABLE IF NOT EXISTS history (id INTEGER PRIMARY KEY AUTOINCREMENT, ask_what TEXT)");
    }

    public long insert(String ask_what) {
        ContentValues values = new ContentValues();
        values.put("ask_what", ask_what);
        return db.insert("history", null, values);
    }

    /** Every draw, oldest first. */
    public List<String> selectAll() {
        List<String> list = new ArrayList<String>();
        // An empty table gives an empty list, never null.
        Cursor cursor = db.query("history", new String[]{"ask_what"}, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    public void delete_all() {
        // Deletes every row but keeps the AUTOINCREMENT counter, so later ids keep rising.
        db.delete("history", null, null);
    }
}
