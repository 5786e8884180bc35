/*
 * A Handler on its own background HandlerThread, so every database write and upload runs off the
 * caller's thread, one at a time and in arrival order. Callers post messages built from the
 * constants; handleMessage hands each to DBHelper, and FLUSH drains the event table batch by batch
 * before uploading the unsent properties. Because messages run serially, a flush sees every event
 * and property posted before it.
 */
package com.dalterix.enalytics.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.util.Pair;

import com.dalterix.enalytics.db.DBHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores and uploads on its own thread. what 1: store the event JSONObject in obj; 2: set a property
 * (Pair key, value); 3: flush (obj: the user and distinct ids of the properties, else the current
 * ones); 4: increment a property (Pair key, Double).
 */
public class Worker extends Handler {
    public static final int EVENT = 1, SET = 2, FLUSH = 3, INCREMENT = 4;
    private static final String TAG = "Enalytics";
    private final DBHelper dbHelper;
    private final EnConfig enConfig;

    public Worker(DBHelper dbHelper, EnConfig enConfig) {
        // startThread runs as the argument to super, so the looper already exists when the handler
        // is built.
        super(startThread());
        this.dbHelper = dbHelper;
        this.enConfig = enConfig;
    }

    private static Looper startThread() {
        HandlerThread thread = new HandlerThread("EnalyticsWorker", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        // getLooper waits until the new thread has prepared its looper, so it does not return
        // before the looper exists.
        return thread.getLooper();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        // A what value outside the four constants matches no case and is ignored.
        switch (msg.what) {
            case EVENT:
                dbHelper.addEvent((JSONObject) msg.obj);
                break;
            case SET:
                Pair<String, String> set = (Pair<String, String>) msg.obj;
                dbHelper.setProperty(set.first, set.second);
                break;
            case INCREMENT:
                Pair<String, Double> add = (Pair<String, Double>) msg.obj;
                dbHelper.incrementProperty(add.first, add.second);
                break;
            case FLUSH:
                // obj, when given, must be a String[] of user id then distinct id; otherwise the
                // ids in EnConfig when the message is handled are used, not those when it was
                // posted.
                flush(msg.obj != null ? (String[]) msg.obj : new String[]{enConfig.getUniqueueId(), enConfig.getDistinctId()});
                break;
        }
    }

    /**
     * Sends the events in batches of the limit, oldest first, deleting each accepted batch; the
     * first failure stops and keeps the rest. Then sends the properties not yet sent, as those of user.
     */
    private void flush(String[] user) {
        try {
            while (true) {
                // A fresh ids list each round, so deleteEvents removes only this batch.
                List<String> ids = new ArrayList<>();
                List<JSONObject> events = dbHelper.getEvents(enConfig.getEventsBatchLimit(), ids);
                // The loop ends when the table is empty or a post fails, and a failed batch stays
                // stored for the next flush; with limit 50 and 120 events it posts 50, 50 and 20,
                // then an empty read ends it.
                if (events.isEmpty() || !post(enConfig.getEventsUrl(), new JSONObject()
                        .put("app_id", enConfig.getAppId()).put("events", new JSONArray(events)))) {
                    break;
                }
                dbHelper.deleteEvents(ids);
            }
            JSONObject properties = dbHelper.getUnsentProperties();
            // All unsent properties go in one request; when the post fails none is marked, so they
            // stay at sync 0.
            if (properties.length() > 0 && post(enConfig.getPropertiesUrl(), new JSONObject()
                    .put("app_id", enConfig.getAppId()).put("user_id", user[0])
                    .put("distinctid", user[1]).put("properties", properties))) {
                // properties is the very object that was posted, so only values equal to what the
                // server got are marked.
                dbHelper.setPropertiesSent(properties);
            }
        } catch (JSONException e) {
            // A stored event that is not valid JSON ends this flush here, leaving the remaining
            // events and the properties untried.
            Log.e(TAG, "Bad stored data", e);
        }
    }

    /**
     * True when the server answered 2xx.
     */
    private boolean post(String url, JSONObject body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Integer division takes the status class: 201 / 100 = 2 counts as success, 304 / 100
            // = 3 does not.
            return connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            // A malformed URL throws MalformedURLException, an IOException, so it also ends here
            // with false.
            Log.d(TAG, "Upload to " + url + " failed: " + e);
            return false;
        } finally {
            // Runs on every return path, so the connection is released whether the post succeeded
            // or failed.
            if (connection != null) connection.disconnect();
        }
    }
}
