/*
 * Keeps analytics data in one SQLite file shared through a single process-wide instance built on
 * the application context. Events are appended as JSON text and read back in id order, so the
 * Worker can upload the oldest batch and then delete exactly the ids it sent. Properties are one
 * row per key: every write resets sync to 0, and setPropertiesSent sets it to 1 only for rows
 * whose value still equals what was sent. The marks table records one-time facts by primary key.
 */
package com.dalterix.enalytics.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The analytics store: queued events, people properties (sync 0 = not yet sent) and the first-open mark.
 */
public class DBHelper extends SQLiteOpenHelper {

    private static DBHelper sInstance;

    /**
     * Synchronized so two threads cannot each build an instance; the application context keeps an
     * activity from being held by the singleton.
     */
    public static synchronized DBHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DBHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    private DBHelper(Context context) {
        // Version 1 of enalytics.db; onCreate runs only when the file does not exist yet.
        super(context, "enalytics.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT keeps ids rising even after the newest rows are deleted, so id order stays
        // insertion order.
        db.execSQL("CREATE TABLE events(id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT)");
        db.execSQL("CREATE TABLE people(key TEXT PRIMARY KEY, value TEXT, sync INTEGER DEFAULT 0)");
        db.execSQL("CREATE TABLE marks(name TEXT PRIMARY KEY)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * True only on the first call ever: the mark is stored then.
     */
    public static boolean isFirstOpen(Context context) {
        ContentValues values = new ContentValues();
        values.put("name", "first_open");
        // CONFLICT_IGNORE makes the insert return -1 once the first_open row exists, so only the
        // very first call sees a new row id.
        return getInstance(context).getWritableDatabase()
                .insertWithOnConflict("marks", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
    }

    public void addEvent(JSONObject event) {
        ContentValues values = new ContentValues();
        values.put("data", event.toString());
        getWritableDatabase().insert("events", null, values);
    }

    /**
     * The oldest events, at most limit; their ids are added to ids.
     */
    public List<JSONObject> getEvents(int limit, List<String> ids) throws JSONException {
        List<JSONObject> events = new ArrayList<>();
        // Ordered by id and capped by limit: with limit 50 and 120 rows queued, the 50 lowest ids
        // come back.
        try (Cursor c = getReadableDatabase().query("events", new String[]{"id", "data"}, null, null,
                null, null, "id", String.valueOf(limit))) {
            while (c.moveToNext()) {
                // ids and events grow in step, so index i of each list refers to the same row.
                ids.add(c.getString(0));
                events.add(new JSONObject(c.getString(1)));
            }
        }
        return events;
    }

    public void deleteEvents(List<String> ids) {
        SQLiteDatabase db = getWritableDatabase();
        for (String id : ids) {
            // One delete per id; an id already gone deletes nothing.
            db.delete("events", "id=?", new String[]{id});
        }
    }

    public void setProperty(String key, String value) {
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("value", value);
        values.put("sync", 0);
        // REPLACE overwrites the row of an existing key and resets sync to 0, so the new value is
        // sent again.
        getWritableDatabase().insertWithOnConflict("people", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Adds by to the stored number (0 when unset or not a number).
     */
    public void incrementProperty(String key, double by) {
        double value = 0;
        try (Cursor c = getReadableDatabase().query("people", new String[]{"value"}, "key=?", new String[]{key},
                null, null, null)) {
            if (c.moveToFirst()) {
                try {
                    // A NULL value makes parseDouble throw NullPointerException, which is caught
                    // like a non-number, so the sum starts from 0.
                    value = Double.parseDouble(c.getString(0));
                } catch (NumberFormatException | NullPointerException ignored) {
                }
            }
        }
        // The sum is stored as text through setProperty: stored "2.5" plus 1 gives "3.5", and an
        // unset key plus 1 gives "1.0".
        setProperty(key, String.valueOf(value + by));
    }

    public JSONObject getUnsentProperties() throws JSONException {
        JSONObject properties = new JSONObject();
        try (Cursor c = getReadableDatabase().query("people", new String[]{"key", "value"}, "sync=0", null,
                null, null, null)) {
            while (c.moveToNext()) {
                properties.put(c.getString(0), c.getString(1));
            }
        }
        return properties;
    }

    /**
     * Marks the sent properties, unless a value changed meanwhile.
     */
    public void setPropertiesSent(JSONObject properties) throws JSONException {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("sync", 1);
        for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
            String key = it.next();
            // Matching on value as well as key leaves a changed row unsent: if "3.0" was posted
            // but the value became "4.0" meanwhile, no row matches and "4.0" goes out with the
            // next flush.
            db.update("people", values, "key=? AND value=?", new String[]{key, properties.getString(key)});
        }
    }
}
