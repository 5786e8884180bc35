/*
 * Tests the content, search, home, unit and settings view models after setUp has signed in and
 * synced content from the StubApiServer. Every view model comes from KoinViewModelHelper through
 * one shared ViewModelStore, so asking twice returns the same instance until the store is cleared.
 * Tests clear it to get a fresh instance that must rebuild its state from config or preferences
 * saved earlier. Asynchronous results are read only after TestSupport.idle. Notification bookings
 * are checked through the evernote JobManager by the settings view model's tag.
 */
package com.dravirex.viewmodel;

import static com.dravirex.TestSupport.idle;
import static com.dravirex.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStore;

import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dravirex.TestSupport;
import com.dravirex.common.pojo.ContentSearchResultPojo;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaInAppNotification;
import com.dravirex.data.model.MetaSubTopic;
import com.dravirex.stub.StubApiServer;
import com.dravirex.viewmodel.pojo.ContentPojo;
import com.dravirex.viewmodel.pojo.InAppNotification;
import com.dravirex.viewmodel.pojo.InAppNotificationView;
import com.dravirex.viewmodel.pojo.UnitEndPojo;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewModelsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shared by every vm() call; store.clear() is the only way a test gets a new view model
     * instead of the cached one.
     */
    private final ViewModelStore store = new ViewModelStore();
    private StubApiServer server;
    private DraviRexSharedPreferencesNew prefs;
    private ContentDbHandler content;
    private UserSpecificDbHandler user;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp(true);
        prefs = get(DraviRexSharedPreferencesNew.class);
        content = get(ContentDbHandler.class);
        user = get(UserSpecificDbHandler.class);
        // Sign-in and content sync run before every test, so the content database already holds
        // the courses, FAQs and units the assertions name.
        TestSupport.signIn(server);
        TestSupport.syncContent();
    }

    @After
    public void tearDown() {
        TestSupport.stopApp(server);
    }

    private <T extends ViewModel> T vm(Class<T> c) {
        return KoinViewModelHelper.injectViewModel(c, () -> store).getValue();
    }

    @Test
    public void introDoneRoutesByLoginSetting() {
        ActivityIntroSlidesViewModel intro = vm(ActivityIntroSlidesViewModel.class);
        // Requesting the same class from the same store must give back the cached instance.
        assertSame(intro, vm(ActivityIntroSlidesViewModel.class));
        assertTrue(intro.getBrandingView().getValue()); // from the server's app config
        prefs.setEmailRegistered(true);
        intro.onDone();
        assertEquals("asha@example.com", intro.getLoginTypeEmail().getValue().getEmail());
        assertTrue(intro.getLoginTypeEmail().getValue().isRegistered());
        assertNull(intro.getLoginTypePhone().getValue());

        get(AppConfig.class).loginType = AppConfig.LOGIN_MOBILE;
        // The shared AppConfig now asks for mobile login, and clearing the store makes the next
        // vm() build a new intro view model, which must publish only the phone route.
        store.clear();
        intro = vm(ActivityIntroSlidesViewModel.class);
        intro.onDone();
        assertTrue(intro.getLoginTypePhone().getValue());
        assertNull(intro.getLoginTypeEmail().getValue());
    }

    @Test
    public void faqAndSearchLists() {
        CommonQuestionsFragmentViewModel faq = vm(CommonQuestionsFragmentViewModel.class);
        faq.fetchData();
        idle();
        assertEquals(2, faq.getFaqData().getValue().size());
        assertEquals("How do I start?", faq.getFaqData().getValue().get(0).getQuestion());
        assertEquals(List.of("Open a course"), faq.getFaqData().getValue().get(0).getAnswers());

        ContentSearchDialogFragmentViewModel search = vm(ContentSearchDialogFragmentViewModel.class);
        search.getSearchResultForQuery("");
        idle();
        assertEquals(List.of("Customer First", "Closing the Sale"), titles(search.getSearchResultData().getValue()));
        // Upper-case LIST still finds Listening and Active listening, so matching ignores case;
        // the first hit's ids place sub-topic 3 under topic 2 of course 1.
        search.getSearchResultForQuery("LIST");
        idle();
        List<ContentSearchResultPojo> found = search.getSearchResultData().getValue();
        assertEquals(List.of("Listening", "Active listening"), titles(found));
        assertEquals(3, found.get(0).getSubTopicId());
        assertEquals(2, found.get(0).getTopicId());
        assertEquals(1, found.get(0).getCourseId());
        search.getSearchResultForQuery("range"); // only in the locked course
        idle();
        assertTrue(search.getSearchResultData().getValue().isEmpty());
    }

    private static List<String> titles(List<ContentSearchResultPojo> list) {
        List<String> titles = new ArrayList<>();
        for (ContentSearchResultPojo p : list) titles.add(p.getTitle());
        return titles;
    }

    @Test
    public void homeStartDemoPublishesBrandingAndSuggestedCourse() {
        HomeFragmentViewModel home = vm(HomeFragmentViewModel.class);
        home.startDemo(app);
        idle();
        assertTrue(home.getBrandingBarEnabled().getValue());
        assertEquals("Customer First", home.getSuggestedCourse().getValue().getName());
        // Starting the demo must also store course 1, the suggested Customer First, as the
        // recommended course.
        assertEquals(1, prefs.getRecommendedCourse());
    }

    @Test
    public void unitDisplayListsItemsAndLastPageCompletesSubTopic() {
        // subTopicCompleteObservable is static, so the test subscribes before the view model
        // starts, to catch the emission, and disposes at the end so the subscription does not
        // outlive the test.
        TestObserver<Integer> completed = UnitDisplayActivityViewModel.subTopicCompleteObservable.test();
        UnitDisplayActivityViewModel unit = vm(UnitDisplayActivityViewModel.class);
        // With start(1, 2), course 1 must become the latest course, and 2 is the sub-topic id that
        // the last page emits and marks completed.
        unit.start(1, 2);
        idle();
        List<Object> items = unit.getAllItemsData().getValue();
        assertEquals(3, items.size()); // a poster and active content of unit 4, then the end page
        assertTrue(items.get(0) instanceof ContentPojo);
        assertTrue(items.get(2) instanceof UnitEndPojo);
        assertEquals(1, unit.getAnalyticsData().getPostersAvailable());
        assertEquals(1, prefs.getLatestCourse());
        unit.onLastPageSelected();
        completed.assertValue(2);
        assertTrue(MetaSubTopic.getSubTopicForId(user, content, 2).isCompleted());

        store.clear();
        unit = vm(UnitDisplayActivityViewModel.class);
        unit.start(1, 1); // content unit 1 (poster, gif) and the quiz
        assertEquals(4, unit.getItemList().size());
        assertEquals(2, unit.getAnalyticsData().getQuestionsAvailable());
        assertEquals(1, unit.getAnalyticsData().getQuizesAvailable());
        completed.dispose();
    }

    @Test
    public void notificationSwitchAndTimeAreSaved() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // JobManager must be created before the settings view model or jobs() calls
        // JobManager.instance().
        JobManager.create(app);
        MetaInAppNotification.insert(user, 1, 5, "Customer First", "2024-03-05 10:00:00");
        ActivitySettingsViewModel settings = vm(ActivitySettingsViewModel.class);
        settings.start(activity);
        assertTrue(settings.getNotificationSwitchState().getValue());
        assertEquals("Choose a time", settings.getPreferredTime().getValue());
        settings.onNotificationCheckChanged(false);
        // 720 minutes is 12:00; with the switch off, this time change must book nothing.
        settings.onNotificationTimeChanged(720, activity);
        assertTrue(jobs().isEmpty()); // switched off: nothing booked
        settings.onNotificationCheckChanged(true);
        // 1200 minutes is 20 hours, which the preferred-time text shows as containing 8:00, and
        // exactly one job must be booked under JOB_TAG.
        settings.onNotificationTimeChanged(1200, activity);
        assertTrue(settings.getPreferredTime().getValue().contains("8:00"));
        assertEquals(1, jobs().size());
        settings.onNotificationCheckChanged(false);
        assertTrue(jobs().isEmpty());

        // A new instance must read back the switched-off state and the 1200-minute time saved
        // before, not their defaults.
        store.clear();
        settings = vm(ActivitySettingsViewModel.class);
        settings.start(activity);
        assertFalse(settings.getNotificationSwitchState().getValue());
        assertEquals(1200, settings.getSettingsInAppNotificationTime());
        assertEquals(1200, prefs.getInAppNotificationTime());
        InAppNotificationView last = settings.getAllInAppNotification().get(0);
        assertEquals("Customer First", last.getName());
        // The stored timestamp must come back day first, as dd/MM/yyyy.
        assertEquals("05/03/2024", InAppNotification.getDdMmYyyyDate(last.getCreatedAt()));
    }

    /**
     * All pending job requests with the settings view model's tag; the set is empty when no
     * notification is booked.
     */
    private static java.util.Set<JobRequest> jobs() {
        return JobManager.instance().getAllJobRequestsForTag(ActivitySettingsViewModel.JOB_TAG);
    }
}
