/*
 * Stores in-app notifications in the user database and reads them back newest first, using the
 * autoincrement id as arrival order. getLastNotificationWithCount fills content id, type, time and
 * count but not name. getAllNotifications fills only name and time, so the other getters return
 * defaults on its items.
 */
package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * In-app notifications received, kept in the user database.
 */
public class MetaInAppNotification {
    public static final String TABLE_NAME = "in_app_notification";
    private int contentId;
    private int type;
    private String name;
    private String createdAt;
    private int count;

    /**
     * created_at is stored as the given text; ordering never uses it, only id.
     */
    public static void insert(UserSpecificDbHandler userDbHandler, int contentId, int type, String name, String createdAt) {
        ContentValues values = new ContentValues();
        values.put("content_id", contentId);
        values.put("type", type);
        values.put("name", name);
        values.put("created_at", createdAt);
        userDbHandler.getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /** The latest notification with the number stored; an empty one (count 0) when there are none. */
    public static MetaInAppNotification getLastNotificationWithCount(UserSpecificDbHandler userDbHandler) {
        MetaInAppNotification last = new MetaInAppNotification();
        // The scalar subquery counts all rows in the same statement that picks the latest one, so
        // the count and the latest row come from one read. For example, with rows of ids 1 to 3,
        // this returns row 3 with count 3.
        Cursor c = userDbHandler.getReadableDatabase().rawQuery("SELECT content_id, type, created_at, " +
                "(SELECT COUNT(*) FROM " + TABLE_NAME + ") FROM " + TABLE_NAME + " ORDER BY id DESC LIMIT 1", null);
        // With no rows nothing is read, and the fields keep their Java defaults: ids 0, strings
        // null, count 0.
        if (c.moveToFirst()) {
            last.contentId = c.getInt(0);
            last.type = c.getInt(1);
            last.createdAt = c.getString(2);
            last.count = c.getInt(3);
        }
        c.close();
        return last;
    }

    /** Name and time of every notification, the latest first. */
    public static List<MetaInAppNotification> getAllNotifications(UserSpecificDbHandler userDbHandler) {
        List<MetaInAppNotification> list = new ArrayList<>();
        Cursor c = userDbHandler.getReadableDatabase().rawQuery("SELECT name, created_at FROM " + TABLE_NAME + " ORDER BY id DESC", null);
        while (c.moveToNext()) {
            MetaInAppNotification notification = new MetaInAppNotification();
            notification.name = c.getString(0);
            notification.createdAt = c.getString(1);
            list.add(notification);
        }
        c.close();
        return list;
    }

    public String getName() {
        return name;
    }

    public int getContentId() {
        return contentId;
    }

    public int getType() {
        return type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getCount() {
        return count;
    }
}
