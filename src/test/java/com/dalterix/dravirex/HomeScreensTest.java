/*
 * Exercises the signed-in screens under Robolectric. @Config supplies the plain Application, so
 * the app's own Application class is not created here. Before each test, setUp resets EventBus's
 * default instance, starts the app through TestSupport.startApp(false), signs in and syncs, so
 * every test begins on the same synced content; tearDown stops the app again. Tests open screens
 * with TestSupport.open and follow, and run pending work with idle before reading views. The
 * helpers below find views by text prefix, adapter position or window position.
 */
package com.dalterix.dravirex;

import static com.dravirex.TestSupport.follow;
import static com.dravirex.TestSupport.idle;
import static com.dravirex.TestSupport.open;
import static com.dravirex.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.app.MainActivity;
import com.dalterix.dravirex.activity.ActivityInAppNotificationSettings;
import com.dalterix.dravirex.activity.CommonQuestionsActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.activity.SplashActivity;
import com.dalterix.dravirex.activity.TopicsActivity;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dalterix.dravirex.activity.YoutubeLiveStreamActivity;
import com.dalterix.dravirex.adapter.CategoryRecyclerAdapter;
import com.dalterix.dravirex.adapter.CourseProgressAdapter;
import com.dalterix.dravirex.adapter.SpotlightRecyclerAdapter;
import com.dalterix.dravirex.fragments.CourseActivity;
import com.dalterix.dravirex.fragments.HomeFragmentDemo;
import com.dalterix.dravirex.fragments.StoryDialogFragment;
import com.dalterix.dravirex.viewholder.CategoryViewHolder;
import com.dalterix.dravirex.viewholder.SpotlightViewHolder;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.dravirex.TestSupport;
import com.dravirex.common.pojo.ContentSearchResultPojo;
import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.UnitCompletion;
import com.dravirex.stub.StubApiServer;
import com.dravirex.viewmodel.HomeFragmentViewModel;
import com.dravirex.viewmodel.pojo.CourseTypePOJO;
import com.dravirex.viewmodel.pojo.RefreshHomeEvent;
import com.dravirex.viewmodel.pojo.RefreshPerformanceEvent;
import com.evernote.android.job.JobManager;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The screens after sign-in, as user u1 on content synced from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeScreensTest {
    /**
     * The Robolectric application, used both to build intents and to read the activities started
     * from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubApiServer server;

    @Before
    public void setUp() throws Exception {
        // Sticky events live on EventBus's default instance, so resetting it keeps a
        // RefreshHomeEvent or RefreshPerformanceEvent posted in one test from reaching the next.
        TestSupport.reset(EventBus.class, "defaultInstance");
        server = TestSupport.startApp(false);
        TestSupport.signIn(server);
        TestSupport.syncContent();
    }

    @After
    public void tearDown() {
        TestSupport.stopApp(server);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Top edge in window coordinates, so views in different parents can be compared.
     */
    private static int y(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return at[1];
    }

    private static View item(RecyclerView list, int position) {
        // A measure and a layout pass at 1000 by 3000 pixels make the list create its holders;
        // before any layout, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The child of the container whose text starts with the given words. */
    private static View row(ViewGroup container, String start) {
        // The first match wins. Children that are not TextViews are skipped, and if nothing
        // matches the test fails with the prefix as the message.
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(start)) return v;
        }
        throw new AssertionError(start);
    }

    private static AlertDialog dialogWith(String message) {
        // Looks through every dialog shown since the last ShadowDialog.reset and matches the
        // message text exactly.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView m = d.findViewById(android.R.id.message);
            if (d instanceof AlertDialog && m != null && message.contentEquals(m.getText())) return (AlertDialog) d;
        }
        throw new AssertionError(message);
    }

    private HomeActivity home() {
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        // Forgets the dialogs shown while home opened, such as the live-stream prompt, so later
        // lookups and getLatestDialog see only what the test itself opens.
        ShadowDialog.reset();
        return home;
    }

    @Test
    public void homeShowsWelcomeCategoriesAndSpotlightsAndOffersTheLiveStream() {
        // Opened without home(), so the dialogs shown on opening can still be found.
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        assertEquals("Welcome, Asha Rao", text(home, R.id.tv_welcome_heading));
        assertEquals("Start", text(home, R.id.btn_continue));
        RecyclerView categories = home.findViewById(R.id.category_recycler_view);
        // Two course types; item lays the list out, so the holder for position 1 exists.
        assertEquals(2, categories.getAdapter().getItemCount());
        assertEquals("Product Knowledge", ((TextView) item(categories, 1).findViewById(R.id.tv_category_name)).getText());
        RecyclerView spotlights = home.findViewById(R.id.spotlight_recycler_view);
        assertEquals("Ask for the order", ((TextView) item(spotlights, 1).findViewById(R.id.tv_subtopic_name)).getText());

        // byte of the day and the running live stream are offered
        DialogFragment story = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("story_fragment");
        // The story dialog fragment is already showing after opening, with no user action.
        assertTrue(story.getDialog().isShowing());
        AlertDialog live = dialogWith(home.getString(R.string.sk_live_stream_running));
        // Confirming the live-stream prompt opens YoutubeLiveStreamActivity with the video id the
        // server reports.
        live.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        YoutubeLiveStreamActivity player = follow(YoutubeLiveStreamActivity.class);
        assertEquals("stub-live-1", player.getIntent().getStringExtra("video_id"));

        // the cued stream starts playing; the button pauses and plays it
        ImageButton button = player.findViewById(R.id.play_video);
        // Robolectric's shadow records which resource a drawable came from, which tells the pause
        // icon from the play icon; each click swaps them.
        assertEquals(R.drawable.sk_ic_pause_white_36dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.sk_ic_play_arrow_white_36dp, shadowOf(button.getDrawable()).getCreatedFromResId());
        button.performClick();
        assertEquals(R.drawable.sk_ic_pause_white_36dp, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sheetsStartBelowTheHeaderSoStartAndTheAverageScoreShow() {
        get(DraviRexSharedPreferencesNew.class).setLoggedIn(true);
        // With the logged-in flag set, starting from MainActivity leads through SplashActivity to
        // HomeActivity.
        Robolectric.buildActivity(MainActivity.class).setup();
        follow(SplashActivity.class);
        HomeActivity home = follow(HomeActivity.class);
        View start = home.findViewById(R.id.btn_continue);
        int[] at = new int[2];
        start.getLocationInWindow(at);
        // A real down and up at Start's centre goes through touch dispatch, so any view laid over
        // the button would take the tap. performClick would skip that check.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP})
            home.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + start.getWidth() / 2f, at[1] + start.getHeight() / 2f, 0));
        idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UnitDisplayActivity.class.getName(), opened.getComponent().getClassName());
        // Start opens UnitDisplayActivity on sub-topic 1, since nothing is complete yet.
        assertEquals(1, opened.getIntExtra("sub_topic_id", 0));

        ((TabLayout) home.findViewById(R.id.home_tabs)).getTabAt(1).select();
        // idle lets the second tab's page lay out before any positions are read.
        idle();
        View score = home.findViewById(R.id.sk_tv_avg_score), header = (View) score.getParent();
        View sheet = ((View) header.getParent()).findViewById(R.id.slide_up_nested_scroll_view);
        // The score must end at or above the sheet's top edge, and the sheet must begin exactly at
        // the header's lower edge, so no header content lies under the sheet.
        assertTrue(y(score) + score.getHeight() <= y(sheet));
        assertEquals(y(header) + header.getHeight(), y(sheet));
    }

    @Test
    public void pagingASubTopicToItsEndCompletesItAndHomeAndProgressReload() {
        HomeActivity home = home();
        assertEquals("0%", text(home, R.id.sk_tv_avg_completion));
        item(home.findViewById(R.id.category_recycler_view), 0).performClick();
        CourseActivity courses = follow(CourseActivity.class);
        ViewGroup list = courses.findViewById(R.id.type1_course_container);
        assertEquals(2, list.getChildCount());
        list.getChildAt(0).findViewById(R.id.course_list_item_click_layout).performClick();
        TopicsActivity topics = follow(TopicsActivity.class);
        ViewGroup rows = topics.findViewById(R.id.topics_container);
        assertEquals(5, rows.getChildCount());
        row(rows, "Eye contact").performClick();

        UnitDisplayActivity unit = follow(UnitDisplayActivity.class);
        ViewPager pager = unit.findViewById(R.id.unit_view_pager);
        // Three pages. Moving to page 1 leaves home unchanged; only reaching page 2, the last,
        // completes the sub-topic and reloads home with a new heading and suggestion.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        idle();
        assertEquals("Welcome, Asha Rao", text(home, R.id.tv_welcome_heading));
        pager.setCurrentItem(2);
        idle();
        assertEquals("Hello, Asha Rao", text(home, R.id.tv_welcome_heading));
        // The suggestion counts the sub-topics of course 1 that are still left after this one.
        assertEquals("2 bytes left in Customer First", text(home, R.id.tv_suggested_course_text));
        // 1 of the 4 unlocked sub-topics of unlocked courses
        assertEquals("25%", text(home, R.id.sk_tv_avg_completion));
        // Reopened by course id so the list reads the new completion; the finished row ends in a
        // check mark.
        topics = open(TopicsActivity.class, new Intent(app, TopicsActivity.class).putExtra("course_id", 1));
        assertTrue(((TextView) row(topics.findViewById(R.id.topics_container), "Eye contact")).getText().toString().endsWith("\u2713"));
    }

    @Test
    public void continueOpensTheNextUnreadSubTopicEachTime() {
        HomeActivity home = home();
        home.findViewById(R.id.btn_continue).performClick();
        idle();
        assertEquals(1, shadowOf(app).getNextStartedActivity().getIntExtra("sub_topic_id", 0));
        // The same two completion calls as in the progress test below, here with 5 points, finish
        // sub-topic 1 directly in the databases.
        UnitCompletion.setUnitComplete(get(UserSpecificDbHandler.class), get(ContentDbHandler.class), 1, 1, 1000, false, 0, 0);
        UnitCompletion.setUnitComplete(get(UserSpecificDbHandler.class), get(ContentDbHandler.class), 1, 2, 1000, false, 5, 1);
        // Posted as sticky, so home's subscriber gets it even if it registers after the post.
        // After the reload, Continue moves on to sub-topic 2.
        EventBus.getDefault().postSticky(new RefreshHomeEvent());
        idle();
        home.findViewById(R.id.btn_continue).performClick();
        idle();
        assertEquals(2, shadowOf(app).getNextStartedActivity().getIntExtra("sub_topic_id", 0));
    }

    @Test
    public void lockedCourseAndLockedSubTopicOnlyToast() {
        // Opens course type 2 directly; its first course is locked.
        CourseActivity courses = open(CourseActivity.class, new Intent(app, CourseActivity.class)
                .putExtra("course_type_id", 2).putExtra("course_type_name", "Product Knowledge"));
        ((ViewGroup) courses.findViewById(R.id.type1_course_container)).getChildAt(0)
                .findViewById(R.id.course_list_item_click_layout).performClick();
        assertEquals("This course is locked", ShadowToast.getTextOfLatestToast());
        // Locked items only show a toast: no activity is started, so the next started intent is
        // null.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Course 3's topics list, where the row starting "Product range" is locked.
        TopicsActivity topics = open(TopicsActivity.class, new Intent(app, TopicsActivity.class).putExtra("course_id", 3));
        row(topics.findViewById(R.id.topics_container), "Product range").performClick();
        assertEquals("This byte is locked", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void unknownCourseClosesTheUnitScreen() {
        // With ids 2, 1 and 99 no matching course is found, so the screen shows a toast and
        // finishes during creation.
        UnitDisplayActivity unit = open(UnitDisplayActivity.class, UnitDisplayActivity.getIntentUnitDisplayActivity(app, 2, 1, 99));
        assertTrue(unit.isFinishing());
        assertEquals("This course is not available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchFindsASubTopicByPartOfItsNameAndOpensIt() {
        HomeActivity home = home();
        home.findViewById(R.id.ib_search).performClick();
        idle();
        DialogFragment search = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag("search");
        View root = search.getView();
        ((EditText) root.findViewById(R.id.search_view)).setText("listen");
        // Typing alone fills the suggestions once idle has run the pending search.
        idle();
        ListView list = root.findViewById(R.id.suggestion_list);
        assertEquals(2, list.getAdapter().getCount());   // topic "Listening" and sub-topic "Active listening"
        assertEquals("Active listening", ((ContentSearchResultPojo) list.getAdapter().getItem(1)).getTitle());
        list.performItemClick(null, 1, 1);   // a suggestion fills the box and searches it
        idle();
        // Searching the chosen text narrows the list to one result.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);   // a result opens its sub-topic
        // The opening intent carries the result's sub-topic, topic and course ids.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(UnitDisplayActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getIntExtra("sub_topic_id", 0));
        assertEquals(2, intent.getIntExtra("topic_id", 0));
        assertEquals(1, intent.getIntExtra("course_id", 0));
    }

    @Test
    public void keyboardSearchActionGivesResultsThatOpen() {
        HomeActivity home = home();
        home.findViewById(R.id.ib_search).performClick();
        idle();
        View root = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("search")).getView();
        EditText box = root.findViewById(R.id.search_view);
        box.setText("listen");
        // The keyboard's search action runs the search at once; the row at position 1 is then the
        // sub-topic, and clicking it opens it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        ((ListView) root.findViewById(R.id.suggestion_list)).performItemClick(null, 1, 1);
        assertEquals(3, shadowOf(app).getNextStartedActivity().getIntExtra("sub_topic_id", 0));
    }

    /** What Glide was last asked to load into the image. */
    private static String glideModel(ImageView image) {
        // A new target on the same ImageView reads the request Glide stored on that view, so this
        // reports the view's latest request. String.valueOf gives "null" when there is none.
        return String.valueOf(new DrawableImageViewTarget(image).getRequest());
    }

    /** Waits until the loader has saved the file, then runs its callback. */
    private static void awaitDownload(String folder, String name) throws InterruptedException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), folder + "/" + name);
        // Polls up to 500 times at 10 ms each, about 5 seconds; if the file never appears, the
        // wait just ends and the later assertions decide.
        for (int i = 0; i < 500 && !file.exists(); i++) Thread.sleep(10);
        // The extra 100 ms lets the loader finish with the file before idle runs its callback.
        Thread.sleep(100);
        idle();
    }

    @Test
    public void rowReboundBeforeItsOldImageArrivesKeepsTheNewImage() throws Exception {
        // Holds back every response from the slow server until countDown, so images requested from
        // it arrive only after the later binds.
        CountDownLatch gate = new CountDownLatch(1);
        HttpServer slow = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        slow.createContext("/", ex -> {
            try {
                gate.await();
            } catch (InterruptedException ignored) {
            }
            // A one-byte body is enough to complete the download.
            ex.sendResponseHeaders(200, 1);
            ex.getResponseBody().write(1);
            ex.close();
        });
        slow.start();
        // late points at the gated server; now points at local files created on the next line,
        // which load without delay.
        String late = "http://127.0.0.1:" + slow.getAddress().getPort() + "/", now = "file://" + app.getDir("images", 0) + "/";
        // Empty files, created before home opens, are enough for the local loads.
        for (String name : new String[]{"ct2.png", "st4.png"}) new File(app.getDir("images", 0), name).createNewFile();
        HomeActivity home = home();
        RecyclerView list = home.findViewById(R.id.spotlight_recycler_view);

        CourseTypePOJO first = new CourseTypePOJO(), second = new CourseTypePOJO();
        first.setImageUrl(late + "ct1.png");
        second.setImageUrl(now + "ct2.png");
        CategoryRecyclerAdapter categories = new CategoryRecyclerAdapter(List.of(first, second));
        CategoryViewHolder category = categories.onCreateViewHolder(list, 0);
        // One holder is bound first to the slow image and then to the local one, as a recycled row
        // would be.
        categories.onBindViewHolder(category, 0);
        categories.onBindViewHolder(category, 1);
        SpotlightRecyclerAdapter spotlights = (SpotlightRecyclerAdapter) list.getAdapter();
        SpotlightViewHolder spotlight = spotlights.onCreateViewHolder(list, 0);
        // SubTopic.getImage_url reads the base URL at bind time, so switching it between binds
        // sends st1.png to the gated server and st4.png to local files.
        RunTimeAppConfig.getInstance().setBaseUrl(late);
        spotlights.onBindViewHolder(spotlight, 0);   // st1.png, held back
        RunTimeAppConfig.getInstance().setBaseUrl(now);
        spotlights.onBindViewHolder(spotlight, 1);   // st4.png
        // The fast images land first; only then is the gate opened and the stale images awaited.
        awaitDownload("course_category", "ct2.png");
        awaitDownload("sub_topics", "st4.png");
        gate.countDown();
        awaitDownload("course_category", "ct1.png");
        awaitDownload("sub_topics", "st1.png");
        slow.stop(0);
        // The stale downloads must not replace what each holder was last bound to.
        assertTrue(glideModel(category.getIvCategory()), glideModel(category.getIvCategory()).contains("ct2.png"));
        assertTrue(glideModel(spotlight.getIvSubtopicImage()), glideModel(spotlight.getIvSubtopicImage()).contains("st4.png"));
    }

    @Test
    public void homeViewMadeAgainLeavesNoObserversAndShowsTheStoryOnce() {
        HomeActivity home = open(HomeActivity.class, new Intent(app, HomeActivity.class));
        FragmentManager fm = home.getSupportFragmentManager();
        Fragment page = null;
        for (Fragment f : fm.getFragments()) if (f instanceof HomeFragmentDemo) page = f;
        // The provider on the fragment returns the same view model the fragment itself uses, so
        // its LiveData can be inspected.
        HomeFragmentViewModel viewModel = new ViewModelProvider(page).get(HomeFragmentViewModel.class);
        // Detach destroys the page's view, and no observer may remain on the welcome text, so
        // observers follow the view's lifecycle rather than the fragment's.
        fm.beginTransaction().detach(page).commitNow();
        assertFalse(viewModel.getWelcomeText().hasObservers());
        // Attaching makes a new view. Exactly one StoryDialogFragment must exist afterwards, so
        // the story is not shown a second time.
        fm.beginTransaction().attach(page).commitNow();
        idle();
        int stories = 0;
        for (Fragment f : fm.getFragments()) if (f instanceof StoryDialogFragment) stories++;
        assertEquals(1, stories);
        assertEquals("Welcome, Asha Rao", text(home, R.id.tv_welcome_heading));
    }

    @Test
    public void progressPageAveragesTheUnlockedCourses() {
        UserSpecificDbHandler user = get(UserSpecificDbHandler.class);
        ContentDbHandler content = get(ContentDbHandler.class);
        // sub-topic 1 done: its content unit and its quiz, 7 of the quiz's 10 points
        UnitCompletion.setUnitComplete(user, content, 1, 1, 1000, false, 0, 0);
        UnitCompletion.setUnitComplete(user, content, 1, 2, 1000, false, 7, 1);
        // a refresh still pending when the page is attached, before its view exists
        EventBus.getDefault().postSticky(new RefreshPerformanceEvent());
        HomeActivity home = home();
        // 1 of 4 unlocked sub-topics gives 25%, and 7 of 10 points gives the score text 7 and a
        // bar at 70.
        assertEquals("25%", text(home, R.id.sk_tv_avg_completion));
        assertEquals("7", text(home, R.id.sk_tv_avg_score));
        assertEquals(70, ((ProgressBar) home.findViewById(R.id.sk_pb_avg_score)).getProgress());
        RecyclerView courses = home.findViewById(R.id.course_progress_rv);
        // One row per course, including the locked course 3.
        assertEquals(3, courses.getAdapter().getItemCount());
        // No "Could not dispatch" log under the EventBus tag means the sticky event posted before
        // the view existed was handled without an error.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("EventBus")) assertFalse(log.msg, log.msg.startsWith("Could not dispatch"));

        // a row that showed course 1's score, bound again to locked course 3, shows only the lock notice
        CourseProgressAdapter adapter = (CourseProgressAdapter) courses.getAdapter();
        // Creating one holder and binding it to position 0 and then to position 2 reuses it the
        // way recycling would.
        CourseProgressAdapter.ListViewHolder row = adapter.onCreateViewHolder(courses, 0);
        adapter.onBindViewHolder(row, 0);
        assertEquals("7", ((TextView) row.itemView.findViewById(R.id.obtained_score_tv)).getText().toString());
        adapter.onBindViewHolder(row, 2);
        assertEquals(app.getString(R.string.sk_course_locked_info), ((TextView) row.itemView.findViewById(R.id.no_score_tv)).getText().toString());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.obtained_score_tv).getVisibility());
        assertEquals(View.GONE, row.itemView.findViewById(R.id.total_score_tv).getVisibility());
    }

    @Test
    public void profileShowsTheUserOpensFaqAndNotificationSettings() {
        HomeActivity home = home();
        assertEquals("Asha Rao", text(home, R.id.tv_profile_name));
        assertEquals("asha@example.com", text(home, R.id.tv_profile_email));

        home.findViewById(R.id.btn_faq).performClick();
        FragmentActivity faq = follow(CommonQuestionsActivity.class);
        ExpandableListView questions = faq.findViewById(R.id.questions_list_view);
        assertEquals(2, questions.getExpandableListAdapter().getGroupCount());
        // Clicking group 0 opens its answer.
        questions.performItemClick(null, 0, 0);
        assertTrue(questions.isGroupExpanded(0));
        questions.performItemClick(null, 2, 1);   // the second question, below the open answer
        // Opening one group closes the other, so only one answer shows at a time.
        assertFalse(questions.isGroupExpanded(0));
        assertTrue(questions.isGroupExpanded(1));
        assertEquals("Yes, on the phone and on the server", questions.getExpandableListAdapter().getChild(1, 0));

        // JobManager.create runs before the settings screen opens, so a JobManager instance exists
        // when the switch is turned on.
        JobManager.create(app);
        home.findViewById(R.id.btn_notification_settings).performClick();
        Activity settings = follow(ActivityInAppNotificationSettings.class);
        ((CompoundButton) settings.findViewById(R.id.switch_in_app_notification)).setChecked(true);
        settings.findViewById(R.id.layout_preferred_time).performClick();
        // The latest dialog is the time picker. Checking its evening option through the
        // RadioGroup, as a tap would, stores 1200 and shows a time starting with "8:00".
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioGroup) dialog.findViewById(R.id.time_evening).getParent()).check(R.id.time_evening);
        assertEquals(1200, get(DraviRexSharedPreferencesNew.class).getInAppNotificationTime());
        assertTrue(text(settings, R.id.tv_preferred_time_value).startsWith("8:00"));
    }

    @Test
    public void signOutClearsTheDataAndStartsOver() {
        HomeActivity home = home();
        // idle lets sign-out finish before its effects are read.
        home.findViewById(R.id.btn_sign_out).performClick();
        idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes Splash start on a cleared task, so no earlier screen
        // stays on the back stack.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertNull(get(DraviRexSharedPreferencesNew.class).getAccessToken());
        // Both the access token and the synced content are gone after sign-out.
        assertEquals(0, DatabaseUtils.queryNumEntries(get(ContentDbHandler.class).getReadableDatabase(), "meta_course"));
    }
}
