/*
 * Drives real screens under Robolectric against a local StubApiServer and checks which analytics
 * events and people records reach it. setUp clears the Enalytics and DBHelper singletons and
 * starts the app through TestSupport, with Rx io work on the calling thread but main-thread work
 * left on the looper. It then turns analytics on with app id 7 and points the analytics URL
 * property at the server; tearDown undoes both. The tests move activity lifecycles by hand and run
 * the Enalytics worker looper with EnalyticsTest.idle, so uploads happen only at chosen points.
 * The assertions read both what the server received and what DBHelper still holds.
 */
package com.dalterix.enalytics;

import static com.dalterix.enalytics.EnalyticsTest.idle;
import static com.dalterix.enalytics.EnalyticsTest.queued;
import static com.dravirex.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.ActivityIntroSlides;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.login.email.EmailLoginActivity;
import com.dalterix.dravirex.login.email.PasswordVerificationActivity;
import com.dalterix.dravirex.login.email.SecurityVerificationActivity;
import com.dalterix.enalytics.db.DBHelper;
import com.dravirex.TestSupport;
import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.stub.StubApiServer;
import com.dravirex.viewmodel.HomeFragmentViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Analytics uploads from the screens to the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsUploadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        // Both singletons are cleared before startApp, so the first getInstance in this test
        // builds them new instead of reusing objects left by an earlier test.
        TestSupport.reset(Enalytics.class, "sInstance");
        TestSupport.reset(DBHelper.class, "sInstance");
        server = TestSupport.startApp(false);
        // Set after startApp, so the screens opened below report their events under app id 7.
        RunTimeAppConfig.getInstance().setAnalytics(true, 7);
        // Set before any screen starts, so uploads go to the server's analytics path; tearDown
        // clears it so later tests do not inherit it.
        System.setProperty("dravirex.analytics_url", server.baseUrl() + "analytics/");
    }

    @After
    public void tearDown() {
        System.clearProperty("dravirex.analytics_url");
        TestSupport.stopApp(server);
    }

    /**
     * Content is synced first, because the unit screen opened for the ids 1, 1, 1 reads from it;
     * the open and close are expected to yield one Started SubTopic and one Finished SubTopic
     * event.
     */
    private void openAndLeaveSubTopic() {
        TestSupport.syncContent();
        ActivityController<UnitDisplayActivity> unit = Robolectric.buildActivity(UnitDisplayActivity.class,
                UnitDisplayActivity.getIntentUnitDisplayActivity(app, 1, 1, 1)).setup();
        // finish() comes before the lifecycle is run down, so destroy happens on a finishing
        // activity.
        unit.get().finish();
        unit.pause().stop().destroy();
    }

    /**
     * Each event is flattened to "event user_id", so one list equality checks both the order and
     * the user each event was recorded under.
     */
    private List<String> sent() {
        List<String> sent = new ArrayList<>();
        server.events.forEach(e -> sent.add(e.get("event").getAsString() + " " + e.get("user_id").getAsString()));
        return sent;
    }

    @Test
    public void eventsAndPeopleReachTheStandInAsTheUserSignedInNow() throws Exception {
        // The email screen stays started through the whole flow and is stopped only at the end; as
        // the second test shows, uploads wait for the last screen to stop, so nothing goes out
        // before both users' events exist.
        ActivityController<EmailLoginActivity> email = Robolectric.buildActivity(EmailLoginActivity.class).setup();
        TestSupport.signIn(server);
        openAndLeaveSubTopic();
        get(HomeFragmentViewModel.class).clearAppData();   // sign-out
        get(LoginUtility.class).loginWithMobile("9876543211").blockingGet();
        get(LoginUtility.class).verifyOtp("9876543211", server.lastCode("u2")).blockingGet();
        // The same sub-topic is viewed again, now while u2 is signed in.
        openAndLeaveSubTopic();
        email.pause().stop();
        // Runs the uploads released by stopping the last screen.
        idle(Enalytics.getInstance(app));

        assertEquals(List.of("first_open u1", "Started Course u1", "Started SubTopic u1", "Finished SubTopic u1",
                "Started Course u2", "Started SubTopic u2", "Finished SubTopic u2"), sent());
        // Index 3 is "Finished SubTopic u1", which is expected to carry posters_available of 1
        // from the synced content.
        assertEquals("1", server.events.get(3).get("posters_available").getAsString());
        // People records are keyed by user id, so each sign-in must have uploaded its own name.
        assertEquals("Asha Rao", server.people.get("u1").get("name").getAsString());
        assertEquals("Ravi Kumar", server.people.get("u2").get("name").getAsString());
        // Zero queued rows means the server accepted every event, not just received it.
        assertEquals(0, queued());
    }

    @Test
    public void uploadsWaitForTheLastScreenToStop() throws Exception {
        get(DraviRexSharedPreferencesNew.class).setUserEmail("asha@example.com");
        get(DraviRexSharedPreferencesNew.class).setEmailRegistered(true);
        // With the email already registered, skipping the intro leads to the password screen,
        // whose intent is read from the intro's next started activity.
        ActivityController<ActivityIntroSlides> intro = Robolectric.buildActivity(ActivityIntroSlides.class).setup();
        intro.get().findViewById(R.id.btn_skip).performClick();
        ActivityController<PasswordVerificationActivity> password = Robolectric.buildActivity(PasswordVerificationActivity.class,
                shadowOf(intro.get()).getNextStartedActivity()).setup();
        // The intro is stopped only after the password screen is set up, so at least one screen
        // stays started at every step.
        intro.pause().stop();
        password.get().findViewById(R.id.tv_forgot_password).performClick();
        // Runs the main looper so the forgot-password click can start the next screen before its
        // intent is read.
        TestSupport.idle();
        ActivityController<SecurityVerificationActivity> key = Robolectric.buildActivity(SecurityVerificationActivity.class,
                shadowOf(password.get()).getNextStartedActivity()).setup();
        // The security screen is still started, so the upload is still held back here.
        password.pause().stop();
        idle(Enalytics.getInstance(app));
        assertEquals(1, server.events.size());   // first_open, at the start
        // The one queued row is the event that is later checked as Password Requested.
        assertEquals(1, queued());

        // Stopping the last started screen releases the held upload.
        key.pause().stop();
        idle(Enalytics.getInstance(app));
        assertEquals("Password Requested", server.events.get(1).get("event").getAsString());
        assertEquals(0, queued());
    }
}
