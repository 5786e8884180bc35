/*
 * Checks the two SQLite handlers directly under Robolectric. reset runs before and after each
 * test: it clears the cached handler and preference singletons and restores
 * ContentDbHandler.DB_VERSION. That restore matters because the upgrade test raises this static
 * field, and later tests would otherwise open at the wrong version. tables lists the user tables
 * from sqlite_master, leaving out android_metadata and sqlite_sequence, and rows adds up their row
 * counts, so a total of 0 means every table is empty.
 */
package com.dravirex.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.TestSupport;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.FeedbackEntity;
import com.dravirex.data.model.MetaCourseType;
import com.dravirex.data.model.MetaFeedback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataDbTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    @After
    public void reset() throws Exception {
        TestSupport.resetSingletons();
        ContentDbHandler.DB_VERSION = BuildConfig.SK_CONTENT_DB_VERSION;
    }

    private static List<String> tables(SQLiteDatabase db) {
        List<String> names = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT IN "
                + "('android_metadata','sqlite_sequence')", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }

    private static long rows(SQLiteDatabase db) {
        long n = 0;
        for (String t : tables(db)) n += DatabaseUtils.queryNumEntries(db, t);
        return n;
    }

    @Test
    public void contentDbCreatedClearedAndRebuiltOnUpgrade() throws Exception {
        SQLiteDatabase db = ContentDbHandler.getInstance(app).openDatabase();
        List<String> created = tables(db);
        // 29 is the number of content tables the schema is expected to create, so a schema change
        // must update this count.
        assertEquals(29, created.size());
        // One DEFAULT VALUES row per table makes the clear below cover every table, not just some
        // of them.
        for (String t : created) db.execSQL("INSERT INTO " + t + " DEFAULT VALUES");
        ContentDbHandler.clearAllTablesData(db);
        assertEquals(0, rows(db));

        // A row and a content version of 9 are left in place so the effect of the upgrade can be
        // seen.
        db.execSQL("INSERT INTO meta_course(id, name) VALUES (1, 'A')");
        DraviRexSharedPreferencesNew.getInstance(app).setMetaContentVersion(9);
        // Closing and dropping the handler makes the next getInstance open the file again; with
        // DB_VERSION raised by one, SQLite then runs the upgrade path.
        ContentDbHandler.getInstance(app).close();
        TestSupport.reset(ContentDbHandler.class, "dbHandler");
        ContentDbHandler.DB_VERSION++;
        db = ContentDbHandler.getInstance(app).getWritableDatabase();
        // After the upgrade the same number of tables exists, all empty, and the stored content
        // version is back to 0.
        assertEquals(created.size(), tables(db).size());
        assertEquals(0, rows(db));
        assertEquals(0, DraviRexSharedPreferencesNew.getInstance(app).getMetaContentVersion());
    }

    @Test
    public void openThatFailedIsTriedAgain() {
        File content = app.getDatabasePath(ContentDbHandler.DB_NAME), user = app.getDatabasePath(UserSpecificDbHandler.DB_NAME);
        // a folder where a database file belongs cannot be opened
        assertTrue(content.mkdirs() && user.mkdirs());
        // A failed open returns null instead of throwing, and nothing is cached: once the folders
        // are deleted, the same handlers open.
        assertNull(ContentDbHandler.getInstance(app).openDatabase());
        assertNull(UserSpecificDbHandler.getInstance(app).openDatabase());
        assertTrue(content.delete() && user.delete());
        assertNotNull(ContentDbHandler.getInstance(app).openDatabase());
        assertNotNull(UserSpecificDbHandler.getInstance(app).openDatabase());
    }

    @Test
    public void courseTypesRead() {
        ContentDbHandler handler = ContentDbHandler.getInstance(app);
        for (int id = 1; id <= 2; id++) {
            ContentValues values = new ContentValues();
            values.put("id_course_type", id);
            values.put("title", "Type " + id);
            // Course types 1 and 2 are inserted through the writable database.
            handler.getWritableDatabase().insert(MetaCourseType.TABLE_NAME, null, values);
        }
        assertEquals(2, MetaCourseType.getCourseTypes(handler).size());
        assertEquals("Type 2", MetaCourseType.getTitleForCourseType(handler, 2));
        // An unknown course type gives an empty title, not null.
        assertEquals("", MetaCourseType.getTitleForCourseType(handler, 3));
    }

    @Test
    public void feedbackInsertedReplacedMarkedSentAndListed() {
        UserSpecificDbHandler handler = UserSpecificDbHandler.getInstance(app);
        // The first two inserts differ only in the text, so the second replaces the first; the
        // third differs in one more argument and adds a row, leaving 2 unsent.
        MetaFeedback.insert(handler, 5, 2, 9, 1, 3, "yes", MetaFeedback.TYPE_SUB_TOPIC, 0);
        MetaFeedback.insert(handler, 5, 2, 9, 1, 3, "no", MetaFeedback.TYPE_SUB_TOPIC, 0);
        MetaFeedback.insert(handler, 5, 2, 9, 1, 4, "ok", MetaFeedback.TYPE_SUB_TOPIC, 0);
        List<FeedbackEntity> unsent = MetaFeedback.getAllFeedbackToSync(handler, false);
        assertEquals(2, unsent.size());
        assertTrue(MetaFeedback.isFeedbackFormFilled(handler, 9, MetaFeedback.TYPE_SUB_TOPIC, 1));

        // Marking as sent works for the stored sub-topic feedback and returns false for a course
        // type that has none.
        assertTrue(MetaFeedback.setSyncFlag(handler, 9, MetaFeedback.TYPE_SUB_TOPIC, 1));
        assertEquals(0, MetaFeedback.getAllFeedbackToSync(handler, false).size());
        assertFalse(MetaFeedback.setSyncFlag(handler, 9, MetaFeedback.TYPE_COURSE, 1));

        // After the user tables are cleared, the call with true also finds nothing.
        TableOperations.clearUserTables(handler.getWritableDatabase());
        assertEquals(0, MetaFeedback.getAllFeedbackToSync(handler, true).size());
    }

    @Test
    public void userDbUpgradeRecreatesTablesAndSetsFlag() {
        UserSpecificDbHandler handler = UserSpecificDbHandler.getInstance(app);
        SQLiteDatabase db = handler.openDatabase();
        // The user database has 4 tables.
        assertEquals(4, tables(db).size());
        MetaFeedback.insert(handler, 5, 2, 9, 1, 3, "yes", MetaFeedback.TYPE_SUB_TOPIC, 0);
        // onUpgrade is called directly from 16 to 17; it recreates the tables empty and records
        // user_table_upgraded in dravirex_prefs.
        handler.onUpgrade(db, 16, 17);
        assertEquals(4, tables(db).size());
        assertEquals(0, rows(db));
        assertTrue(app.getSharedPreferences("dravirex_prefs", 0).getBoolean("user_table_upgraded", false));
    }
}
