/*
 * A one-method wrapper that runs a raw statement without bound arguments on the given database.
 */
package com.dravirex.common;

import android.database.sqlite.SQLiteDatabase;

public class SQLUtil {

    /**
     * Runs one statement that returns no rows; a failure throws android.database.SQLException.
     */
    public static void executeSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }
}
