/*
 * Records and queries completed items in the user database's overall_completion table, keyed by
 * item id and item type. UnitCompletion writes sub-topic and course records here as units finish.
 * The sync flag marks rows that SyncDataUtility still has to upload, and counts and id sets are
 * read back per type.
 */
package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.HashSet;
import java.util.Set;

/**
 * Completed courses and sub-topics, kept in the user database.
 */
public class OverallCompletion {
    /**
     * SyncDataUtility's upload list spells this table name out literally, so renaming it means
     * changing both.
     */
    public static final String TABLE_NAME = "overall_completion";
    /** Item types, on the levels of MetaFeedback: a course (challenge) and a sub-topic. */
    public static final int TYPE_CHALLENGE = 1;
    public static final int TYPE_SUB_TOPIC = 3;

    public static long getNumberOfItemsCompleteByItemType(UserSpecificDbHandler userDbHandler, int itemType) {
        // Counts the rows of one type with DatabaseUtils.queryNumEntries, binding the type as a
        // string argument.
        return DatabaseUtils.queryNumEntries(userDbHandler.getReadableDatabase(), TABLE_NAME,
                "item_type=?", new String[]{String.valueOf(itemType)});
    }

    /** Marks the item complete, replacing an earlier record of it. */
    public static void updateItemComplete(UserSpecificDbHandler userDbHandler, int itemId, int itemType, long time, boolean sync) {
        ContentValues values = new ContentValues();
        values.put("item_id", itemId);
        values.put("item_type", itemType);
        values.put("time", time);
        values.put("sync", sync ? 1 : 0);
        // Replacement depends on a unique or primary key in the table's schema. Without one,
        // CONFLICT_REPLACE never fires and each call adds a row.
        userDbHandler.getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    static Set<Integer> getCompletedIds(UserSpecificDbHandler userDbHandler, int itemType) {
        Set<Integer> ids = new HashSet<>();
        // A set is used so that duplicate item rows collapse to one id. A type with no rows gives
        // an empty set.
        for (int[] row : Rows.ints(userDbHandler.getReadableDatabase(),
                "SELECT item_id FROM " + TABLE_NAME + " WHERE item_type=?", itemType)) {
            ids.add(row[0]);
        }
        return ids;
    }
}
