/*
 * Runs LoginUtility and SyncDataUtility against a StubApiServer on a free loopback port, then
 * checks what each call leaves in the preferences, the content and user databases, and the
 * server's recorded lists. setUp gives both utilities one Retrofit built from the server's base
 * URL, plus the preference and database instances, and tearDown stops the server. Each call is
 * awaited with blockingGet or blockingFirst, so every assertion reads the state after the request
 * has finished.
 */
package com.dravirex.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.dravirex.TestSupport;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.FileManager;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaFeedback;
import com.dravirex.data.network.pojo.ServerResponse;
import com.dravirex.stub.StubApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import io.reactivex.Single;
import retrofit2.Retrofit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubApiServer server;
    private DraviRexSharedPreferencesNew prefs;
    private LoginUtility login;
    private SyncDataUtility sync;
    private ContentDbHandler content;
    private UserSpecificDbHandler user;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        TestSupport.trampoline(false);
        // start(0) lets the system pick a free port, so the server must be started before
        // ApiClient.create reads baseUrl, which carries that port.
        server = StubApiServer.start(0);
        Retrofit retrofit = ApiClient.create(server.baseUrl());
        prefs = DraviRexSharedPreferencesNew.getInstance(app);
        content = ContentDbHandler.getInstance(app);
        user = UserSpecificDbHandler.getInstance(app);
        login = new LoginUtility(retrofit, prefs);
        sync = new SyncDataUtility(retrofit, content, user, prefs);
    }

    @After
    public void tearDown() {
        TestSupport.stopApp(server);
    }

    /**
     * Turns a call's outcome into comparable text: the error from ignoreElement().blockingGet()
     * becomes "code message" for an ApiException (e.g. "401 Wrong OTP"), its toString otherwise,
     * and "null" when the call succeeded.
     */
    private static String refusal(Single<?> call) {
        Throwable e = call.ignoreElement().blockingGet();
        return e instanceof ApiException ? ((ApiException) e).code + " " + e.getMessage() : String.valueOf(e);
    }

    private void signIn() {
        TestSupport.signIn(login, server);
    }

    @Test
    public void mobileLoginWithOtpSavesTokens() {
        assertEquals("OTP sent", login.loginWithMobile("9876543210").blockingGet().message);
        ServerResponse r = login.verifyOtp("9876543210", server.lastCode("u1")).blockingGet();
        assertEquals(r.accessToken, prefs.getAccessToken());
        assertEquals(r.refreshToken, prefs.getRefreshToken());
        // A good OTP makes login/otp remove the user's stored code, so the lastCode call in the
        // retry below returns null and the server's checkCode refuses with 401.
        assertEquals("u1", prefs.getUserId());
        // an OTP is good once
        assertEquals("401 Wrong OTP", refusal(login.verifyOtp("9876543210", server.lastCode("u1"))));
    }

    @Test
    public void startDownloadFillsContentTablesOfTheLanguage() {
        signIn();
        // With language 2 and short name hi, the server resolves every per-language cell to its hi
        // value, which is why course 1 comes back with a Hindi name.
        prefs.setCurrentLanguage(2, "hi");
        Pair<Boolean, String> result = sync.startDownload(false).blockingFirst();
        assertTrue(result.first);
        SQLiteDatabase db = content.getReadableDatabase();
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "meta_course"));
        assertEquals(7, DatabaseUtils.queryNumEntries(db, "mapping_unit_to_sub_topic"));
        assertEquals("ग्राहक पहले", DatabaseUtils.stringForQuery(db, "SELECT name FROM meta_course WHERE id=1", null));
        assertEquals(3, prefs.getMetaContentVersion());
        assertEquals(4, new FileManager(app).getContentDownloadList(content).getUrls().size());

        // current version: nothing rewritten unless forced
        db.delete("meta_faq", null, null);
        assertTrue(sync.startDownload(false).blockingFirst().first);
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "meta_faq"));
        prefs.setCurrentLanguage(1, "en");
        assertTrue(sync.startDownload(true).blockingFirst().first);
        assertEquals("Customer First", DatabaseUtils.stringForQuery(db, "SELECT name FROM meta_course WHERE id=1", null));
        assertEquals(2, DatabaseUtils.queryNumEntries(db, "meta_faq"));

        // Id 9 matches no language, so the content route answers 404 "Unknown language"; the
        // result carries false and that text, and the three courses already stored must stay.
        prefs.setCurrentLanguage(9, "xx");
        result = sync.startDownload(true).blockingFirst();
        assertFalse(result.first);
        assertEquals("Unknown language", result.second);
        assertEquals(3, DatabaseUtils.queryNumEntries(db, "meta_course"));
    }

    @Test
    public void syncOtherDataUploadsOnce() {
        signIn();
        // One unit_completion row, one overall_completion row and one feedback row: the sync route
        // appends each completion row to completions, tagged with its table and user id, and each
        // feedback row to feedback.
        SQLiteDatabase db = user.getWritableDatabase();
        ContentValues unit = new ContentValues();
        unit.put("unit_id", 1);
        unit.put("unit_type", 1);
        unit.put("time", 1000L);
        unit.put("score", 4);
        db.insert("unit_completion", null, unit);
        ContentValues item = new ContentValues();
        item.put("item_id", 1);
        item.put("item_type", 3);
        item.put("time", 1000L);
        db.insert("overall_completion", null, item);
        MetaFeedback.insert(user, 1, 3, 4, 1, 1, "Yes", MetaFeedback.TYPE_SUB_TOPIC, 0);

        // The second call must upload nothing again: two completions and one feedback in total
        // show that no row was sent twice.
        sync.syncOtherData();
        sync.syncOtherData();
        assertEquals(2, server.completions.size());
        assertEquals(4, server.completions.get(0).get("score").getAsInt());
        assertEquals(1, server.feedback.size());
        assertEquals("Yes", server.feedback.get(0).get("answer").getAsString());
        assertEquals(0, MetaFeedback.getAllFeedbackToSync(user, false).size());
    }

    @Test
    public void fcmTokenUploadSetsFlag() {
        // No session exists yet, and the fcm route requires a session's Access-Token and
        // Refresh-Token headers, so the fcm_uploaded flag must stay false.
        sync.uploadFcmTokenToServer("token-1");
        assertFalse(app.getSharedPreferences("dravirex_prefs", 0).getBoolean("fcm_uploaded", false));
        signIn();
        sync.uploadFcmTokenToServer("token-1");
        assertEquals("token-1", server.fcmTokens.get("u1"));
        assertEquals("token-1", prefs.getFcm());
        assertTrue(app.getSharedPreferences("dravirex_prefs", 0).getBoolean("fcm_uploaded", false));
    }
}
