/*
 * Tests Enalytics directly against a local HttpServer that records each posted JSON body. Bodies
 * for the /events path go to events and all others go to properties, and each request is answered
 * with the current value of status. init builds the singleton with app id 7, the ids u1 and d1,
 * and the server's two URLs. idle runs the worker's looper, so tracking and uploads happen on the
 * test thread at chosen points, and queued counts the events still stored in DBHelper.
 * AnalyticsUploadTest reuses idle and queued, which is why they are static.
 */
package com.dalterix.enalytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dalterix.enalytics.db.DBHelper;
import com.dalterix.enalytics.utils.Worker;
import com.dravirex.TestSupport;
import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.analytics.Analytics;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EnalyticsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Copy-on-write lists, because the server's handler thread appends to them while the test
     * thread reads them.
     */
    private final List<JSONObject> events = new CopyOnWriteArrayList<>(), properties = new CopyOnWriteArrayList<>();
    /**
     * volatile so a change made on the test thread is seen by the handler thread when it answers
     * the next upload; failedUploadKeepsEventsUntilAccepted switches it from 500 to 200.
     */
    private volatile int status = 200;
    private HttpServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        TestSupport.reset(Enalytics.class, "sInstance");
        TestSupport.reset(DBHelper.class, "sInstance");
        // Port 0 lets the system pick a free port; the real one is read back into url once the
        // server has started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                // Each body is parsed as JSON before it is sorted by path; a parse failure is
                // rethrown, so that exchange gets no response from this handler.
                JSONObject body = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                (ex.getRequestURI().getPath().equals("/events") ? events : properties).add(body);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // A length of -1 means the response has no body; the status alone tells the client
            // whether the upload was accepted.
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    private Enalytics init() {
        return Enalytics.getInstance(app).initialize(7, "u1", "d1", url + "/events", url + "/properties");
    }

    /** Runs what the worker has queued, uploads included. */
    static void idle(Enalytics en) throws Exception {
        // worker is a private field, so reflection reads it; idling its looper under Robolectric
        // runs everything queued on it, uploads included, before returning.
        Field f = Enalytics.class.getDeclaredField("worker");
        f.setAccessible(true);
        shadowOf(((Worker) f.get(en)).getLooper()).idle();
    }

    private List<JSONObject> sentEvents() throws Exception {
        List<JSONObject> sent = new ArrayList<>();
        for (JSONObject body : events) {
            // Every upload body must carry app_id 7, the id given to initialize; the batches are
            // flattened in the order they arrived.
            assertEquals(7, body.getInt("app_id"));
            JSONArray list = body.getJSONArray("events");
            for (int i = 0; i < list.length(); i++) sent.add(list.getJSONObject(i));
        }
        return sent;
    }

    private List<String> sentEventNames() throws Exception {
        List<String> names = new ArrayList<>();
        for (JSONObject event : sentEvents()) names.add(event.getString("event"));
        return names;
    }

    static int queued() throws Exception {
        // A limit of 100 is far above anything these tests queue, so the size is the full count of
        // stored events.
        return DBHelper.getInstance(RuntimeEnvironment.getApplication()).getEvents(100, new ArrayList<>()).size();
    }

    @Test
    public void analyticsEventAndPropertiesArriveAndFirstOpenOnce() throws Exception {
        DraviRexSharedPreferencesNew prefs = DraviRexSharedPreferencesNew.getInstance(app);
        prefs.setUserId("u1");
        prefs.setUserName("Asha");
        RunTimeAppConfig.getInstance().setAnalytics(true, 7);
        // Analytics is built while analytics is on in RunTimeAppConfig, and before init has given
        // the singleton this test's URLs.
        Analytics analytics = new Analytics(app, prefs, RunTimeAppConfig.getInstance());
        idle(Enalytics.getInstance(app)); // its own upload URLs are not reachable here: all stays queued
        // initialize on the same singleton points it at the local server, so the queued first_open
        // goes there with the next upload.
        Enalytics en = init();
        analytics.sendEvent("course_opened", "course_id", "5");
        // onBackground starts the upload, and idle then runs it.
        en.onBackground();
        idle(en);

        // first_open is sent once, and ahead of the app's own event.
        assertEquals(List.of("first_open", "course_opened"), sentEventNames());
        JSONObject opened = sentEvents().get(1);
        assertEquals("5", opened.getString("course_id"));
        assertEquals("u1", opened.getString("user_id"));
        assertEquals(0, queued());
        // The last properties body is read, since people data may be posted more than once.
        JSONObject sent = properties.get(properties.size() - 1);
        assertEquals("u1", sent.getString("user_id"));
        assertEquals("Asha", sent.getJSONObject("properties").getString("name"));
        assertEquals("Android", sent.getJSONObject("properties").getString("platform"));

        int before = properties.size();
        // Incrementing an unset property by 2 gives 2.0, which is sent as a string.
        en.getPeople().increment("visits", 2);
        en.onBackground();
        idle(en);
        assertEquals(before + 1, properties.size()); // only the changed property is sent again
        assertEquals("{\"visits\":\"2.0\"}", properties.get(before).getJSONObject("properties").toString());
    }

    @Test
    public void idSavedAtOneLaunchIsUsedAtTheNextWhenNoneIsGiven() throws Exception {
        // The first launch passes a null user id and runs its queued work.
        idle(Enalytics.getInstance(app).initialize(7, null, "d1", url + "/events", url + "/properties"));
        // Clearing sInstance makes the next getInstance behave like a new launch that uses the
        // same stored data.
        TestSupport.reset(Enalytics.class, "sInstance");
        // An empty id counts as none: the id stored by the previous launch is reused, as the last
        // assertion checks by comparing both events.
        Enalytics en = Enalytics.getInstance(app).initialize(7, "", "d1", url + "/events", url + "/properties");
        en.track("second_launch");
        en.onBackground();
        idle(en);
        List<JSONObject> sent = sentEvents();
        assertEquals(List.of("first_open", "second_launch"), sentEventNames());
        assertEquals(sent.get(0).getString("user_id"), sent.get(1).getString("user_id"));
    }

    @Test
    public void optedOutTrackingQueuesNothing() throws Exception {
        Enalytics en = init();
        idle(en);
        // The opt-out comes after the first_open upload has drained, so anything queued afterwards
        // can only come from the two calls below.
        en.optOutOfTracking(true);
        en.track("hidden");
        en.getPeople().set("k", "v");
        idle(en);
        // Neither the event nor the property was stored.
        assertEquals(0, queued());
        assertEquals(0, DBHelper.getInstance(app).getUnsentProperties().length());
    }

    @Test
    public void failedUploadKeepsEventsUntilAccepted() throws Exception {
        // Every upload is refused with 500.
        status = 500;
        Enalytics en = init();
        en.track("lesson");
        idle(en);
        en.onBackground();
        idle(en);
        // first_open and lesson stay queued after the refused upload.
        assertEquals(2, queued());
        // The property upload was attempted, yet the properties stay unsent.
        assertTrue(properties.size() > 0);
        assertTrue(DBHelper.getInstance(app).getUnsentProperties().length() > 0);

        status = 200;
        // A batch limit of 1 splits the two queued events into two requests.
        en.setEventsBatchLimit(1);
        // Clearing events first means only bodies from this retry are counted.
        events.clear();
        en.onBackground();
        idle(en);
        assertEquals(2, events.size()); // one batch of one event each
        assertEquals(List.of("first_open", "lesson"), sentEventNames());
        assertEquals(0, queued());
        assertEquals(0, DBHelper.getInstance(app).getUnsentProperties().length());
    }
}
