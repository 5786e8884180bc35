/*
 * Robolectric tests for the quiz, feedback-form and PDF pages of UnitDisplayActivity, all run as
 * one signed-in user. setUp starts the app against a StubApiServer, signs in and syncs content.
 * Each test then opens one sub-topic at a chosen ViewPager page and clicks views found by their
 * exact text. It checks toasts, shown text, rows read through the database handlers, requests the
 * server recorded and the activity view-model's analytics counters. Every call to open replaces
 * unit and pager, so find and click only search the screen opened last.
 */
package com.dalterix.dravirex;

import static com.dravirex.TestSupport.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dravirex.TestSupport;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaCourse;
import com.dravirex.data.model.MetaSubTopic;
import com.dravirex.data.network.SyncDataUtility;
import com.dravirex.stub.StubApiServer;
import com.dravirex.viewmodel.UnitDisplayActivityViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The quiz, feedback form and PDF pages of a sub-topic, as user u1 on the stand-in's content. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UnitPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private StubApiServer server;
    private UnitDisplayActivity unit;
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        // The server returned here is kept so tests can read what it received, such as
        // server.feedback, and so tearDown can stop it.
        server = TestSupport.startApp(false);
        TestSupport.signIn(server);
        TestSupport.syncContent();
    }

    @After
    public void tearDown() {
        TestSupport.stopApp(server);
    }

    /**
     * The intent is built from the sub-topic, topic and course ids in that order. Selecting the
     * page and then idling lets that page's pending main-looper work run before any text lookup.
     */
    private void open(int subTopic, int topic, int course, int page) {
        unit = TestSupport.open(UnitDisplayActivity.class, UnitDisplayActivity.getIntentUnitDisplayActivity(app, subTopic, topic, course));
        pager = unit.findViewById(R.id.unit_view_pager);
        pager.setCurrentItem(page);
        TestSupport.idle();
    }

    private void click(String text) {
        // If no shown view has this text, find returns null and this line throws a
        // NullPointerException, which fails the test.
        find(text).performClick();
    }

    /** The shown view whose text is exactly this, or null. */
    private View find(String text) {
        return find(unit.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search that returns the first match in child order. Buttons match too because
     * they are TextViews. contentEquals compares characters, so styled text still matches. For a
     * view that is not a ViewGroup the loop condition is false at once and the method returns
     * null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private boolean completed(int subTopic) {
        return MetaSubTopic.getSubTopicForId(get(UserSpecificDbHandler.class), get(ContentDbHandler.class), subTopic).isCompleted();
    }

    @Test
    public void quizRefusesAnUnansweredQuestionThenScoresAndRecordsIt() {
        // Pages are indexed from 0, so poster is 0, gif is 1, quiz is 2 and end is 3.
        open(1, 1, 1, 2);   // "First words": poster, gif, quiz, end
        click("Submit");
        assertEquals("Please answer every question", ShadowToast.getTextOfLatestToast());
        click("Greeting");   // right, 5 points
        click("You");        // wrong
        click("Submit");
        // One right answer worth 5 and one wrong answer give 5 of a possible 10, and the course-1
        // score read from the database must match.
        assertNotNull(find("Your score: 5 of 10"));
        assertEquals(5, MetaCourse.getObtainedScore(get(UserSpecificDbHandler.class), get(ContentDbHandler.class), 1));
        // The test moves to the end page at index 3 before checking that sub-topic 1 is completed.
        pager.setCurrentItem(3);
        assertTrue(completed(1));
        UnitDisplayActivityViewModel vm = new ViewModelProvider(unit).get(UnitDisplayActivityViewModel.class);
        // Expected counts are one quiz, its two answered questions and one poster. The poster is
        // page 0, which the test only passes through while opening.
        assertEquals(1, vm.getAnalyticsData().getQuizesFinished());
        assertEquals(2, vm.getAnalyticsData().getQuestionsFinished());
        assertEquals(1, vm.getAnalyticsData().getPostersVisited());
    }

    @Test
    public void formRefusesAnEmptyMandatoryAnswerThenStoresAndSendsIt() {
        // Page 2 is the form here too, since the order is web link 0, PDF 1, form 2, end 3.
        open(4, 3, 2, 2);   // "Ask for the order": web link, PDF, form, end
        click("Submit");
        assertEquals("Please answer the questions marked *", ShadowToast.getTextOfLatestToast());
        click("Yes");
        click("Submit");
        assertNotNull(find("Thank you, your feedback has been sent"));
        pager.setCurrentItem(3);
        assertTrue(completed(4));
        get(SyncDataUtility.class).syncOtherData();
        assertEquals("Yes", server.feedback.get(0).get("answer").getAsString());

        // Reopening the same page shows the thank-you text and no Submit button, so an answered
        // form cannot be sent twice.
        open(4, 3, 2, 2);   // answered: no second submit
        assertNotNull(find("Thank you, your feedback has been sent"));
        assertNull(find("Submit"));
    }

    @Test
    public void pdfOpenHandsTheDownloadedFileToAViewer() throws Exception {
        // A file already under pdf/ in the app's files dir is treated as downloaded. Its only
        // content is the PDF header bytes.
        File pdf = new File(app.getFilesDir(), "pdf/listen.pdf");   // downloaded before: the loader keeps it
        pdf.getParentFile().mkdirs();
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes());
        open(3, 2, 1, 0);   // "Active listening": PDF, end
        click("Open");
        Intent chooser = null;
        // Opening the PDF finishes asynchronously, so this polls up to 200 times at 10 ms, about
        // two seconds. If nothing starts, chooser stays null and the next line throws.
        for (int i = 0; i < 200 && chooser == null; i++) {
            Thread.sleep(10);
            TestSupport.idle();
            chooser = shadowOf(app).getNextStartedActivity();
        }
        // The started activity is a chooser, and the real view intent sits inside its
        // EXTRA_INTENT.
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The files-dir path pdf/listen.pdf must be exposed through a content URI of the app's
        // file provider, not as a file path.
        assertEquals("content://com.dalterix.indusex.fileprovider/pdf/listen.pdf", view.getData().toString());
        assertEquals(1, new ViewModelProvider(unit).get(UnitDisplayActivityViewModel.class).getAnalyticsData().getPdfsVisited());
    }
}
