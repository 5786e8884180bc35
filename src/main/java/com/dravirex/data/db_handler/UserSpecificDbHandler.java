/*
 * Provides one shared SQLite helper for the per-user database, whose name and version come from
 * build configuration. On a version increase, onUpgrade drops and recreates every user table, so
 * stored rows are lost, and a shared-preference flag records that this happened. openDatabase
 * keeps an open counter so that only the first caller actually opens the writable database and
 * later callers get the same handle.
 */
package com.dravirex.data.db_handler;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dravirex.common.Logger;
import com.dravirex.data.BuildConfig;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.TableOperations;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * User database handler.
 */

public class UserSpecificDbHandler extends SQLiteOpenHelper {
    public static String DB_NAME = BuildConfig.SK_USER_DB_NAME;
    private static int DB_VERSION = BuildConfig.SK_USER_DB_VERSION;
    private static UserSpecificDbHandler dbHandler = null;
    private Context context;
    private SQLiteDatabase mDatabase;
    private AtomicInteger mOpenCounter = new AtomicInteger();

    private UserSpecificDbHandler(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    /**
     * Keeps the application context rather than the caller's, so the singleton does not hold an
     * Activity alive.
     */
    public static synchronized UserSpecificDbHandler getInstance(Context context) {
        if (dbHandler == null) {
            dbHandler = new UserSpecificDbHandler(context.getApplicationContext());
        }
        return dbHandler;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        TableOperations.createTables_User(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an increase rebuilds the tables; equal or lower versions leave the schema untouched
        // here.
        if (newVersion > oldVersion) {
            TableOperations.dropUserTables(db);
            onCreate(db);
            DraviRexSharedPreferencesNew.getInstance(context).setisUserTableUpgraded(true);
        }
    }

    public void clearDatabase() {
        TableOperations.clearUserTables(getWritableDatabase());
    }

    public synchronized SQLiteDatabase openDatabase() {
        // The counter goes 0 to 1 only for the first caller, so a second call without a release
        // returns the cached handle.
        if (mOpenCounter.incrementAndGet() == 1) {
            // Opening new database
            try {
                mDatabase = this.getWritableDatabase();
            } catch (Exception e) {
                // Rolling the counter back lets the next call retry the open.
                mOpenCounter.decrementAndGet();
                try {
                    FirebaseCrashlytics.getInstance().recordException(e);
                } catch (Exception ex) {
                    Logger.logFirebaseError(ex.getMessage());
                }
                e.printStackTrace();

            }

        }
        // After a failed open this may be null or an earlier handle.
        return mDatabase;
    }



}
