/*
 * Keeps the player record in the player table of the shared app database. open creates the table
 * and must run first, as every other method uses the db it sets; createPlayer writes a row and
 * reads it back by the id insert returns.
 */
package com.elvemex.guanyin2014_100;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/**
 * The player table, one column for each value createPlayer takes, in the same order.
 */
public class AppDataSource {
    private static final String[] COLUMNS = {"device_id", "level", "level_progress", "coh",
            "user_id_server", "user_rate", "next_rate_level", "field08", "field09", "field10",
            "field11", "field12", "field13", "remark01", "remark02", "remark03", "remark04",
            "remark05", "remark06", "remark07", "remark08", "remark09", "remark10"};
    private final Context context;
    private SQLiteDatabase db;

    public AppDataSource(Context context) {
        this.context = context;
    }

    public void open() {
        db = context.openOrCreateDatabase(AllConstants.DB_name, Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS player (id INTEGER PRIMARY KEY, "
                + String.join(" TEXT, ", COLUMNS) + " TEXT)");
    }

    public boolean CheckPlayer(long id) {
        return DatabaseUtils.queryNumEntries(db, "player", "id = ?", new String[]{String.valueOf(id)}) > 0;
    }

    public Player GetPlayer(long id) {
        Player player = new Player();
        // The projection is COLUMNS itself, so the indices below are positions in that array: 0
        // device_id, 4 user_id_server, 5 user_rate, 13 remark01. Reordering COLUMNS shifts them.
        Cursor cursor = db.query("player", COLUMNS, "id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        // With no matching row the cursor is empty, and the Player keeps its field defaults.
        if (cursor.moveToFirst()) {
            player.set_device_id(cursor.getString(0));
            player.set_user_id_server(cursor.getString(4));
            player.set_user_rate(cursor.getString(5));
            player.set_remark01(cursor.getString(13));
        }
        cursor.close();
        return player;
    }

    public Player createPlayer(String... values) {
        ContentValues row = new ContentValues();
        // values must hold at least COLUMNS.length entries, matched by position; fewer throw
        // ArrayIndexOutOfBoundsException, and extras are ignored.
        for (int i = 0; i < COLUMNS.length; i++) {
            row.put(COLUMNS[i], values[i]);
        }
        return GetPlayer(db.insert("player", null, row));
    }
}
