/*
 * Drives start-up and the public DraviRex entry points under Robolectric against one StubApiServer
 * for the whole class. The server's address is published as the dravirex.base_url system property
 * before any test runs. Each callback appends "ok;" or "fail <message>;" to calls, and tests
 * assert on that text right after each call, so the callbacks must already have run by then. setUp
 * calls TestSupport.trampoline(true) before each test. tearDown stops Koin and resets the
 * TestSupport singletons and the RxJava and RxAndroid hooks, so the next test builds a fresh
 * graph. Screens are followed by reading each started intent and building that activity.
 */
package com.dalterix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalterix.dravirex.activity.ActivityIntroSlides;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.activity.SplashActivity;
import com.dalterix.dravirex.notification.InAppNotificationJobService;
import com.dalterix.dravirex.sync.receiver.DailySyncJobReciever;
import com.dalterix.init.DraviRex;
import com.dalterix.init.DraviRexConfig;
import com.dalterix.init.GetLanguageCallback;
import com.dalterix.init.SyncDataTask;
import com.dalterix.init.ValidateUserTask;
import com.dravirex.TestSupport;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.stub.StubApiServer;
import com.dravirex.viewmodel.ActivitySettingsViewModel;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

/** The app as it starts: MyApp, MainActivity and the public DraviRex calls, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * One server serves every test; it is started before the first test and stopped after the
     * last.
     */
    private static StubApiServer server;
    /**
     * JUnit makes a new instance for each test, so every test starts with an empty log. Entries
     * appear in the order the callbacks ran.
     */
    private final StringBuilder calls = new StringBuilder();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubApiServer.start(0);
        // Set before any test starts the app, and never cleared here.
        System.setProperty("dravirex.base_url", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        TestSupport.trampoline(true);
    }

    @After
    public void tearDown() throws Exception {
        // Koin allows only one started context; stopping it lets the next test start a new graph
        // instead of failing.
        GlobalContext.INSTANCE.stopKoin();
        TestSupport.resetSingletons();
        // Clears any RxJava and RxAndroid plugin hooks set during the test, so they do not carry
        // over to the next one.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The README's start: MainActivity hands over to DraviRex, which shows the first screen. */
    @Test
    public void startShowsIntroWhenSignedOutAndHomeWhenSignedIn() {
        // When signed out, the chain from MainActivity through SplashActivity ends at
        // ActivityIntroSlides.
        Activity first = start();
        // Prints only: the screen's text goes to standard output and nothing is asserted from it.
        print(first);
        assertEquals(ActivityIntroSlides.class, first.getClass());
        // The second start follows sign-in, a language choice, a sync and setLoggedIn(true), and
        // must then reach HomeActivity.
        signIn();
        prefs().setCurrentLanguage(1, "en");
        DraviRex.sync(syncTask());
        prefs().setLoggedIn(true);
        assertEquals(HomeActivity.class, start().getClass());
    }

    @Test
    public void validateUserChecksTypeAndUser() {
        // A type other than TYPE_MOBILE_NUMBER, here 4, throws at once and calls no callback, so
        // results[0] belongs to the next call.
        assertThrows(IllegalArgumentException.class, () -> DraviRex.validateUser("9876543210", 4, task()));
        DraviRex.validateUser("9876543210", DraviRex.TYPE_MOBILE_NUMBER, task());
        DraviRex.validateUser("9000000000", DraviRex.TYPE_MOBILE_NUMBER, task());
        // Splitting "ok;fail User is not registered;" on ";" gives two pieces, since split drops
        // the trailing empty one.
        String[] results = calls.toString().split(";");
        assertEquals("ok", results[0]);
        assertEquals("fail User is not registered", results[1]);
    }

    @Test
    public void setPluginDataPicksLanguageByCodeElseDefault() {
        signIn();
        String access = prefs().getAccessToken(), refresh = prefs().getRefreshToken();
        // "HI" is matched regardless of case and stored as "hi".
        DraviRex.setPluginData(access, refresh, "u1", "Asha", "9876543210", null, "HI", null, languageCallback());
        assertEquals("hi", prefs().getCurrentLanguageShortName());
        // An unknown code still succeeds, but the stored language falls back to "en".
        DraviRex.setPluginData(access, refresh, "u1", "Asha", "9876543210", null, "fr", null, languageCallback());
        assertEquals("en", prefs().getCurrentLanguageShortName());
        // A bad access token fails; replaceAll cuts off the server's message so the log reads
        // "ok;ok;fail".
        DraviRex.setPluginData("bad", refresh, "u1", "Asha", "9876543210", null, "en", null, languageCallback());
        assertEquals("ok;ok;fail", calls.toString().replaceAll("fail .*", "fail"));
        // The failing call leaves the logged-in state that was set before it.
        assertTrue(prefs().isLoggedIn());
    }

    @Test
    public void languageFromPluginDataComesWithItsContentAtNextSync() {
        signIn();
        String access = prefs().getAccessToken(), refresh = prefs().getRefreshToken();
        // One query joins course 1's name and course type 1's title with "/", so a single string
        // shows the language of both tables.
        String sql = "SELECT (SELECT name FROM meta_course WHERE id = 1) || '/' || (SELECT title FROM meta_course_type WHERE id_course_type = 1)";
        ContentDbHandler content = KoinJavaComponent.get(ContentDbHandler.class);
        // Switches en, then hi, then en; each round appends one "ok;" for setPluginData and one
        // for the sync.
        for (String code : new String[]{"en", "hi", "en"}) {
            DraviRex.setPluginData(access, refresh, "u1", "Asha", "9876543210", null, code, null, languageCallback());
            DraviRex.sync(syncTask());
            // For "hi", the expected text is what the server returns for that code.
            assertEquals(code.equals("en") ? "Customer First/Selling Skills" : "ग्राहक पहले/बिक्री कौशल",
                    DatabaseUtils.stringForQuery(content.getReadableDatabase(), sql, null));
        }
        // After a local rename, a sync on an unchanged language leaves meta_course names as they
        // are, which gives "kept/Selling Skills".
        content.getWritableDatabase().execSQL("UPDATE meta_course SET name = 'kept'");
        DraviRex.sync(syncTask());
        assertEquals("kept/Selling Skills", DatabaseUtils.stringForQuery(content.getReadableDatabase(), sql, null));
        // Seven entries: three rounds of two, plus the final sync.
        assertEquals("ok;ok;ok;ok;ok;ok;ok;", calls.toString());
    }

    @Test
    public void syncReportsSuccessAndServerFailure() {
        signIn();
        prefs().setCurrentLanguage(1, "en");
        DraviRex.sync(syncTask());
        ContentDbHandler content = KoinJavaComponent.get(ContentDbHandler.class);
        assertTrue(DatabaseUtils.queryNumEntries(content.getReadableDatabase(), "meta_course") > 0);
        // A token the server rejects makes the next sync report failure.
        prefs().setAccessToken("expired");
        DraviRex.sync(syncTask());
        // The first argument makes a failed assertion print the whole log.
        assertTrue(calls.toString(), calls.toString().startsWith("ok;fail ") && calls.length() > 8);
    }

    @Test
    public void pushMessagesAndTokens() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric builds and creates the service, so its callbacks can be called directly.
        FirebaseMessageService service = Robolectric.buildService(FirebaseMessageService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com")
                .addData("source", com.dalterix.dravirex.BuildConfig.SK_GCM_TOPIC).addData("type", "5")
                .addData("content_id", "1").addData("name", "New course").addData("message", "Open it").build());
        // The only message here that has no source field.
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com").addData("name", "Other app").build());
        service.onMessageReceived(new RemoteMessage.Builder("x@gcm.googleapis.com")
                .addData("source", com.dalterix.dravirex.BuildConfig.SK_GCM_TOPIC).addData("content_id", "1").addData("name", "News").build());
        UserSpecificDbHandler user = KoinJavaComponent.get(UserSpecificDbHandler.class);
        // Three messages went in; two are stored and two notifications are posted, and the first
        // of them is titled with the first message's name.
        assertEquals(2, DatabaseUtils.queryNumEntries(user.getReadableDatabase(), "in_app_notification"));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(2, shadowOf(manager).getAllNotifications().size());
        assertEquals("New course", shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentTitle());

        service.onNewToken("token-2");
        assertEquals("token-2", prefs().getFcm());
        // With a default of true, this check fails if the flag is missing, so it proves the new
        // token left the flag stored as false.
        assertFalse(context.getSharedPreferences("dravirex_prefs", 0).getBoolean("fcm_uploaded", true));
    }

    @Test
    public void upgradeStoresVersionAndClearSdkDataEmptiesAll() {
        // No start call comes before this read, so the application's own start-up has already
        // started Koin and stored the current version code.
        assertEquals(BuildConfig.VERSION_CODE, prefs().getAppVersion());
        prefs().setAppVersion(BuildConfig.VERSION_CODE - 1);
        // Koin is stopped so that init can start a fresh graph, which now finds a stored version
        // one below the current one.
        GlobalContext.INSTANCE.stopKoin();
        DraviRex.init(RuntimeEnvironment.getApplication(), new DraviRexConfig.Builder(server.baseUrl()).build());
        assertEquals(BuildConfig.VERSION_CODE, prefs().getAppVersion());
        UserSpecificDbHandler user = KoinJavaComponent.get(UserSpecificDbHandler.class);
        // A row in each database gives clearSDKData something to remove from both.
        user.getWritableDatabase().execSQL("INSERT INTO in_app_notification(content_id, type, name, created_at) VALUES (1, 5, 'n', 'd')");
        ContentDbHandler content = KoinJavaComponent.get(ContentDbHandler.class);
        content.getWritableDatabase().execSQL("INSERT INTO meta_faq(question_no) VALUES (1)");
        prefs().setUserId("u1");
        // clearSDKData is an instance method, so a new DraviRex is made just to call it.
        new DraviRex().clearSDKData();
        assertNull(prefs().getUserId());
        assertEquals(0, DatabaseUtils.queryNumEntries(user.getReadableDatabase(), "in_app_notification"));
        assertEquals(0, DatabaseUtils.queryNumEntries(content.getReadableDatabase(), "meta_faq"));
    }

    @Test
    public void midnightSyncFillsContentAndSetsNextAlarm() {
        signIn();
        prefs().setCurrentLanguage(1, "en");
        Context context = RuntimeEnvironment.getApplication();
        context.sendBroadcast(new Intent(context, DailySyncJobReciever.class));
        TestSupport.idle();
        ContentDbHandler content = KoinJavaComponent.get(ContentDbHandler.class);
        assertTrue(DatabaseUtils.queryNumEntries(content.getReadableDatabase(), "meta_course") > 0);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A next alarm set in the future shows that the receiver booked its following run.
        assertTrue(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis());
    }

    @Test
    public void dailyReminderOffersUnreadSubTopicAndBooksNextDay() throws Exception {
        signIn();
        prefs().setCurrentLanguage(1, "en");
        DraviRex.sync(syncTask());
        prefs().setLoggedIn(true);
        prefs().setInAppNotificationEnabled(true);
        // The time value is stored as given. Course 1 is then set as the latest course, and the
        // notification below opens it.
        prefs().setInAppNotificationTime(600);
        prefs().setLatestCourse(1);
        Context context = RuntimeEnvironment.getApplication();
        InAppNotificationJobService job = new InAppNotificationJobService();
        // Reflection with setAccessible sets the job's context and calls onRunJob directly, so the
        // job runs without JobManager scheduling it; it receives null params.
        Method setContext = Job.class.getDeclaredMethod("setContext", Context.class);
        setContext.setAccessible(true);
        setContext.invoke(job, context);
        Method run = InAppNotificationJobService.class.getDeclaredMethod("onRunJob", Job.Params.class);
        run.setAccessible(true);
        run.invoke(job, (Object) null);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted, and its tap intent carries course_id 1, the latest
        // course set above.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Intent opened = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(1, opened.getIntExtra("course_id", 0));
        // The single pending request under ActivitySettingsViewModel.JOB_TAG is the next day's
        // run.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag(ActivitySettingsViewModel.JOB_TAG).size());
    }

    /**
     * Robolectric does not launch activities from startActivity, so each hop reads the next
     * started intent from the shadow and builds that activity by hand. MainActivity must hand over
     * to SplashActivity, and whatever Splash starts is built from its class name.
     */
    private Activity start() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        Activity splashActivity = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        Intent next = shadowOf(splashActivity).getNextStartedActivity();
        try {
            Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            TestSupport.idle();
            return reached;
        } catch (ClassNotFoundException e) {
            // A class that fails to load fails the test as an AssertionError.
            throw new AssertionError(e);
        }
    }

    private static void signIn() {
        TestSupport.signIn(server);
    }

    private static void print(Activity activity) {
        System.out.println("Activity reached: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Walks the views depth-first and prints non-empty text; a view that is not VISIBLE is skipped
     * along with all its children.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static DraviRexSharedPreferencesNew prefs() {
        return KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
    }

    /**
     * The three factories below share the calls log, so entries from validation, sync and language
     * calls interleave in the order they ran.
     */
    private ValidateUserTask task() {
        return new ValidateUserTask() {
            @Override public void onSuccess() { calls.append("ok;"); }
            @Override public void onFailure(String message) { calls.append("fail ").append(message).append(";"); }
        };
    }

    private SyncDataTask syncTask() {
        return new SyncDataTask() {
            @Override public void onSuccess() { calls.append("ok;"); }
            @Override public void onFailure(String message) { calls.append("fail ").append(message).append(";"); }
        };
    }

    private GetLanguageCallback languageCallback() {
        return new GetLanguageCallback() {
            @Override public void onSuccess() { calls.append("ok;"); }
            // No test here expects "invalid;"; the unknown code "fr" above still ends in "ok;".
            @Override public void onInvalidLanguage() { calls.append("invalid;"); }
            @Override public void onFailure(String message) { calls.append("fail ").append(message).append(";"); }
        };
    }
}
