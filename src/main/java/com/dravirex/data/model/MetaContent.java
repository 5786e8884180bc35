/*
 * Base for content items whose table row is copied column by column into a string map, so
 * subclasses need no field per column. load fills one given instance by id and sets its content
 * type. rows builds plain items for many rows. get reads a value back by column name.
 */
package com.dravirex.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One content item of a unit; keeps its row of the type's table (values read as text).
 */
public class MetaContent implements Serializable {
    private int content_type;
    private int unitId;
    /**
     * Every value is kept as text via Cursor.getString, so numbers come back as strings and SQL
     * NULL comes back as null, the same as an absent column.
     */
    private final HashMap<String, String> values = new HashMap<>();

    /** Fills item from the row of table with this id; null when there is no such row. */
    static <T extends MetaContent> T load(SQLiteDatabase db, String table, int id, int contentType, T item) {
        Cursor c = db.query(table, null, "id=?", new String[]{String.valueOf(id)}, null, null, null);
        T found = null;
        // Only the first matching row is copied, and any further rows with the same id are
        // ignored. On a miss the caller's fresh instance is dropped and null is returned.
        if (c.moveToFirst()) {
            MetaContent content = item;
            for (int i = 0; i < c.getColumnCount(); i++) content.values.put(c.getColumnName(i), c.getString(i));
            content.content_type = contentType;
            found = item;
        }
        c.close();
        return found;
    }

    /** The rows of table that match where, in orderBy order, each as an item. */
    static List<MetaContent> rows(SQLiteDatabase db, String table, String where, String orderBy, Object... args) {
        List<MetaContent> list = new ArrayList<>();
        // rows never sets content_type, so its items report type 0.
        Cursor c = db.query(table, null, where, Rows.args(args), null, null, orderBy);
        while (c.moveToNext()) {
            MetaContent row = new MetaContent();
            for (int i = 0; i < c.getColumnCount(); i++) row.values.put(c.getColumnName(i), c.getString(i));
            list.add(row);
        }
        c.close();
        return list;
    }

    /** The value of a column of this item's row, or null. */
    public String get(String column) {
        return values.get(column);
    }

    public int getContent_type() {
        return content_type;
    }

    public void setUnitId(int unitId) {
        this.unitId = unitId;
    }
}
