/*
 * Shared setup for the Robolectric tests. startApp clears the cached database and preference
 * singletons through reflection and makes Rx io work, and main-thread work if asked, run on the
 * calling thread. It then starts a StubApiServer on a free port, points RunTimeAppConfig's base
 * URL at it and starts Koin on the test application. stopApp is its counterpart: it closes both
 * databases, stops Koin and the server, and resets the Rx plugins. The sign-in, get and
 * syncContent helpers read from Koin, so startApp must run before them.
 */
package com.dravirex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalterix.init.di.KoinDIKt;
import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.SyncDataUtility;
import com.dravirex.stub.StubApiServer;

import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Setup the tests share: fresh singletons, Rx on the calling thread, the stub server, Koin, user u1. */
public final class TestSupport {
    /** Drops the db handler and preference singletons, so the next use opens fresh ones. */
    public static void resetSingletons() throws Exception {
        // Both the handler and its cached database are cleared, so a later getInstance cannot hand
        // back a database opened by an earlier test.
        for (String f : new String[]{"dbHandler", "mDatabase"}) reset(ContentDbHandler.class, f);
        reset(UserSpecificDbHandler.class, "dbHandler");
        reset(DraviRexSharedPreferencesNew.class, "instance");
    }

    /**
     * The field must exist and be static, or getDeclaredField or set throws.
     */
    public static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs io work, and main-thread work too if asked, on the calling thread. */
    public static void trampoline(boolean main) {
        // Schedulers.trampoline runs each task at once on the subscribing thread, so blockingGet
        // returns only after the work is done.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        // AnalyticsUploadTest passes false, so there main-thread Rx work still waits for the
        // looper.
        if (main) RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    /** Fresh singletons, Rx trampolined, a stub server the app points at, and Koin started. */
    public static StubApiServer startApp(boolean rxMain) throws Exception {
        resetSingletons();
        trampoline(rxMain);
        StubApiServer server = StubApiServer.start(0);
        // Set before Koin starts, so objects that Koin builds afterwards can use the stub's
        // address.
        RunTimeAppConfig.getInstance().setBaseUrl(server.baseUrl());
        KoinDIKt.start(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Closes the databases and undoes startApp (Koin may be absent). */
    public static void stopApp(StubApiServer server) {
        ContentDbHandler.getInstance(RuntimeEnvironment.getApplication()).close();
        UserSpecificDbHandler.getInstance(RuntimeEnvironment.getApplication()).close();
        // Koin is stopped after the databases are closed and before the server stops.
        GlobalContext.INSTANCE.stopKoin();
        server.stop();
        // Resetting the plugins undoes trampoline, so later tests get the normal schedulers.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** Signs in as u1 by mobile number and the OTP the server sent. */
    public static void signIn(LoginUtility login, StubApiServer server) {
        login.loginWithMobile("9876543210").blockingGet();
        // The OTP is the code the server last recorded for u1, so the login request must have
        // reached the server first.
        login.verifyOtp("9876543210", server.lastCode("u1")).blockingGet();
    }

    public static void signIn(StubApiServer server) {
        // The LoginUtility comes from Koin, so startApp must have run.
        signIn(get(LoginUtility.class), server);
    }

    public static <T> T get(Class<T> c) {
        return KoinJavaComponent.get(c);
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> c, Intent intent) {
        // setup runs create, start and resume; the idle after it runs whatever those callbacks
        // posted to the main looper.
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity started last, checked to be c and opened. */
    public static <T extends Activity> T follow(Class<T> c) {
        // Idling first lets a start posted to the looper be recorded before the next started
        // activity is read.
        idle();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails the test when the next started activity is not of class c.
        assertEquals(c.getName(), intent.getComponent().getClassName());
        return open(c, intent);
    }

    /** Downloads the English content through Koin's sync utility. */
    public static void syncContent() {
        get(DraviRexSharedPreferencesNew.class).setCurrentLanguage(1, "en");
        // The first item emitted must have a true first flag; with io trampolined, blockingFirst
        // waits for it on this thread.
        assertTrue(get(SyncDataUtility.class).startDownload(true).blockingFirst().first);
    }
}
