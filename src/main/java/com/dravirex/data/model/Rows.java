/*
 * Query helpers: ints runs a query and copies every column of each row as an int, args turns any
 * arguments into the String array that rawQuery binds, and first takes the leading value of the
 * result or a default.
 */
package com.dravirex.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads integer result rows of a parameterised query; shared by the models.
 */
final class Rows {
    static List<int[]> ints(SQLiteDatabase db, String sql, Object... args) {
        List<int[]> rows = new ArrayList<>();
        Cursor c = db.rawQuery(sql, args(args));
        while (c.moveToNext()) {
            int[] row = new int[c.getColumnCount()];
            // Every column is read with getInt, so the row width follows the query's column count
            // and any non-integer column is coerced.
            for (int i = 0; i < row.length; i++) row[i] = c.getInt(i);
            rows.add(row);
        }
        c.close();
        return rows;
    }

    static String[] args(Object... args) {
        String[] strings = new String[args.length];
        // Each argument is bound as text via String.valueOf, e.g. the int 7 becomes "7".
        for (int i = 0; i < args.length; i++) strings[i] = String.valueOf(args[i]);
        return strings;
    }

    /** First column of the first row, or def when there is none. */
    static int first(SQLiteDatabase db, int def, String sql, Object... args) {
        List<int[]> rows = ints(db, sql, args);
        // All matching rows are read before the first one is taken, and def is returned only when
        // the query yields nothing.
        return rows.isEmpty() ? def : rows.get(0)[0];
    }
}
