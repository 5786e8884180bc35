/*
 * Moves data between the API server and the two local databases, reading the access and refresh
 * tokens from preferences on each call. startDownload fetches the current language's content for
 * the stored version, replaces all content tables in one transaction and saves the new version.
 * syncOtherData gathers user-table rows and feedback still marked unsent, uploads them in one
 * request, and then flags exactly those rows as sent. uploadFcmTokenToServer posts the token and
 * records it in preferences only after the server accepts it.
 */
package com.dravirex.data.network;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.FeedbackEntity;
import com.dravirex.data.model.MetaFeedback;
import com.dravirex.data.network.interfaces.SyncDataInterface;
import com.dravirex.data.network.pojo.ContentData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * Content download into the content tables, and upload of what the user did.
 */
public class SyncDataUtility {
    /**
     * Each listed table must have a sync column. Its name is also the key under which its rows are
     * sent.
     */
    private static final String[] USER_TABLES = {"unit_completion", "overall_completion"};
    private final SyncDataInterface api;
    private final ContentDbHandler contentDbHandler;
    private final UserSpecificDbHandler userDbHandler;
    private final DraviRexSharedPreferencesNew prefs;

    public SyncDataUtility(Retrofit retrofit, ContentDbHandler contentDbHandler,
                           UserSpecificDbHandler userDbHandler, DraviRexSharedPreferencesNew prefs) {
        this.api = retrofit.create(SyncDataInterface.class);
        this.contentDbHandler = contentDbHandler;
        this.userDbHandler = userDbHandler;
        this.prefs = prefs;
    }

    /**
     * Downloads the content of the current language when called (callers run it off the main
     * thread) and gives (true, null), or (false, message) on failure. Without force, nothing is
     * written when the stored content version is the server's.
     */
    public Observable<Pair<Boolean, String>> startDownload(boolean force) {
        // blockingGet runs the request, the check and the save at the moment startDownload is
        // called, before the Observable is built, so the Observable only emits a result that
        // already exists. Forcing sends version 0. onErrorReturn turns network, HTTP and database
        // failures alike into (false, message).
        return Observable.just(api.getContent(prefs.getAccessToken(), prefs.getRefreshToken(),
                prefs.getCurrentLanguageId(), force ? 0 : prefs.getMetaContentVersion())
                .map(ApiException::check)
                .map(this::saveContent)
                .onErrorReturn(e -> new Pair<>(false, e.getMessage()))
                .blockingGet());
    }

    private Pair<Boolean, String> saveContent(ContentData data) {
        // Null tables mean the server holds no newer content. Nothing is cleared, but the version
        // below is still stored.
        if (data.tables != null) {
            SQLiteDatabase db = contentDbHandler.getWritableDatabase();
            db.beginTransaction();
            try {
                // The clear happens inside the transaction, so a failed insert rolls the clear
                // back too and the previous content survives.
                ContentDbHandler.clearAllTablesData(db);
                for (Map.Entry<String, ContentData.Table> table : data.tables.entrySet())
                    for (List<Object> row : table.getValue().rows) {
                        ContentValues values = new ContentValues();
                        // Cell i is written to column i, so each row must line up with its table's
                        // column list. A row longer than that list throws and aborts the whole
                        // download.
                        for (int i = 0; i < row.size(); i++)
                            put(values, table.getValue().columns.get(i), row.get(i));
                        // insertOrThrow makes a rejected row abort the transaction instead of
                        // being skipped silently.
                        db.insertOrThrow(table.getKey(), null, values);
                    }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // The version is saved only after the commit, so a failed download leaves the old version
        // in place and the next attempt asks for the same content again.
        prefs.setMetaContentVersion(data.version);
        return new Pair<>(true, null);
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value == null) values.putNull(column);
        else if (value instanceof Double) {
            // Gson reads every JSON number as a Double
            double d = (Double) value;
            // Whole numbers are stored as integers and fractions as reals: 3.0 is stored as 3,
            // while 2.5 stays 2.5. Booleans become 1 or 0, and any other value is stored as its
            // toString text.
            if (d == Math.rint(d)) values.put(column, (long) d);
            else values.put(column, d);
        } else if (value instanceof Boolean) values.put(column, (Boolean) value ? 1 : 0);
        else values.put(column, value.toString());
    }

    /** Uploads unsent completions and feedback in the background and marks them sent. */
    public void syncOtherData() {
        // Any failure is only logged, and the caller gets no result.
        Completable.fromAction(this::uploadUserData)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {
                }, Timber::e);
    }

    /**
     * synchronized makes overlapping syncs run one after another, so a later run reads the flags
     * an earlier one has already set.
     */
    private synchronized void uploadUserData() throws ApiException {
        SQLiteDatabase db = userDbHandler.getWritableDatabase();
        Map<String, Object> body = new HashMap<>();
        Map<String, List<Long>> rowIds = new HashMap<>();
        int count = 0;
        for (String table : USER_TABLES) {
            List<Map<String, Object>> rows = new ArrayList<>();
            List<Long> ids = new ArrayList<>();
            // rowid is selected first under an alias so that column 0 identifies the row for the
            // update after the upload. The copy loop starts at 1 to leave it out.
            try (Cursor c = db.query(table, new String[]{"rowid AS _rowid", "*"}, "sync=?", new String[]{"0"}, null, null, null)) {
                while (c.moveToNext()) {
                    Map<String, Object> row = new HashMap<>();
                    // The sync flag is not sent. Integer columns go as longs, and everything else
                    // is read as a string, including reals; NULL stays null.
                    for (int i = 1; i < c.getColumnCount(); i++)
                        if (!c.getColumnName(i).equals("sync"))
                            row.put(c.getColumnName(i), c.getType(i) == Cursor.FIELD_TYPE_INTEGER ? c.getLong(i) : c.getString(i));
                    rows.add(row);
                    ids.add(c.getLong(0));
                }
            }
            body.put(table, rows);
            rowIds.put(table, ids);
            count += rows.size();
        }
        List<FeedbackEntity> feedback = MetaFeedback.getAllFeedbackToSync(userDbHandler, false);
        body.put("feedback", feedback);
        // When there is nothing to send, no request is made.
        if (count + feedback.size() == 0) return;

        // A refused or failed upload throws before any flag is set, so every row stays unsent and
        // is retried next time. Rows added after the read keep sync 0 because only the collected
        // rowids are updated.
        ApiException.check(api.uploadUserData(prefs.getAccessToken(), prefs.getRefreshToken(), body).blockingGet());
        ContentValues sent = new ContentValues();
        sent.put("sync", 1);
        for (String table : USER_TABLES)
            for (long id : rowIds.get(table))
                db.update(table, sent, "rowid=?", new String[]{String.valueOf(id)});
        // Feedback is marked sent through MetaFeedback, keyed by sub-topic, type and form id.
        for (FeedbackEntity f : feedback)
            MetaFeedback.setSyncFlag(userDbHandler, f.getSubTopicId(), f.getType(), f.getFormId());
    }

    /** Sends the token in the background; once the server has it, it is saved as uploaded. */
    public void uploadFcmTokenToServer(String token) {
        api.uploadFcmToken(prefs.getAccessToken(), prefs.getRefreshToken(), LoginUtility.body("token", token))
                .map(ApiException::check)
                .subscribeOn(Schedulers.io())
                .subscribe(r -> {
                    // Both preference writes happen only after check passes. On failure the error
                    // is just logged and the uploaded flag is not changed.
                    prefs.setFcm(token);
                    prefs.setFcmUploadedToServer(true);
                }, Timber::e);
    }
}
