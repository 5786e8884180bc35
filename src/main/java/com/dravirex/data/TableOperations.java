/*
 * Creates, drops and empties the four user-database tables. TABLES must name the same tables that
 * createTables_User creates, because dropUserTables and clearUserTables act only on that array.
 */
package com.dravirex.data;

import android.database.sqlite.SQLiteDatabase;

import com.dravirex.common.SQLUtil;
import com.dravirex.data.model.MetaFeedback;

/**
 * The user database tables:
 * feedback            - MetaFeedback.QUERY_CREATE_TABLE
 * unit_completion     - unit_id, unit_type, time, sync, score, attempts; PK(unit_id, unit_type)
 * overall_completion  - item_id, item_type, time, sync; PK(item_id, item_type)
 * in_app_notification - id (autoincrement), content_id, type, name, created_at TEXT
 * sync is 0 until the row is sent to the server.
 */
public class TableOperations {
    private static final String[] TABLES = {MetaFeedback.TABLE_NAME, "unit_completion", "overall_completion",
            "in_app_notification"};

    public static void createTables_User(SQLiteDatabase db) {
        SQLUtil.executeSQL(db, MetaFeedback.QUERY_CREATE_TABLE);
        // The composite primary key allows one row per unit id and type pair, so a plain second
        // insert for the same pair fails on the constraint.
        SQLUtil.executeSQL(db, "CREATE TABLE unit_completion(unit_id INTEGER, unit_type INTEGER, time INTEGER, " +
                "sync INTEGER DEFAULT 0, score INTEGER, attempts INTEGER, PRIMARY KEY(unit_id, unit_type))");
        SQLUtil.executeSQL(db, "CREATE TABLE overall_completion(item_id INTEGER, item_type INTEGER, time INTEGER, " +
                "sync INTEGER DEFAULT 0, PRIMARY KEY(item_id, item_type))");
        SQLUtil.executeSQL(db, "CREATE TABLE in_app_notification(id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "content_id INTEGER, type INTEGER, name TEXT, created_at TEXT)");
    }

    /**
     * IF EXISTS lets this run on a database where some of the tables were never created.
     */
    public static void dropUserTables(SQLiteDatabase db) {
        for (String table : TABLES) {
            SQLUtil.executeSQL(db, "DROP TABLE IF EXISTS " + table);
        }
    }

    /**
     * DELETE without WHERE empties each table but keeps its schema. The AUTOINCREMENT counter of
     * in_app_notification is not reset, so new ids continue past the deleted ones.
     */
    public static void clearUserTables(SQLiteDatabase db) {
        for (String table : TABLES) {
            SQLUtil.executeSQL(db, "DELETE FROM " + table);
        }
    }
}
