/*
 * Builds a small content database in setUp and checks the content model queries against it: unit
 * and content order, durations, completion rolling up into course progress, choice of next items,
 * spotlights, skill scores and notifications. Courses 1 and 3 are unlocked, course 2 is locked,
 * and sub-topic 102 is locked, so each count shows what locks and completions leave out.
 * Completion is written to the user database through UnitCompletion and OverallCompletion, while
 * the read methods combine both databases, which is why most calls take user and content together.
 * ins binds every value, so the fixture rows stay short.
 */
package com.dravirex.data.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.dravirex.TestSupport;
import com.dravirex.common.pojo.CourseProgress;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ContentModelsTest {
    /**
     * Unit type codes used in mapping_unit_to_sub_topic; unit 9 uses 7, which is none of these
     * three.
     */
    private static final int CONTENT = 1, QUIZ = 2, FORM = 3;
    private UserSpecificDbHandler user;
    private ContentDbHandler content;
    private SQLiteDatabase db;

    @Before
    public void setUp() throws Exception {
        // fresh handlers on this test's files
        TestSupport.resetSingletons();
        // Opened after the reset, so both handlers are new for this test.
        content = ContentDbHandler.getInstance(RuntimeEnvironment.getApplication());
        user = UserSpecificDbHandler.getInstance(RuntimeEnvironment.getApplication());
        db = content.getWritableDatabase();
        // courses 1, 3 unlocked, 2 locked; course 1: topic 10 (sub-topics 101, 100, locked 102), topic 11 (110)
        ins("meta_course", "id,sequence,locked,name,course_type", 1, 1, 0, "C1", "1", 2, 2, 1, "C2", "1", 3, 3, 0, "C3", "2");
        // Topic 11 has sequence 2 and topic 10 has sequence 1, so ordering by sequence puts 10
        // first even though its id is lower.
        ins("mapping_topic_to_course", "topic_id,course_id,sequence", 11, 1, 2, 10, 1, 1, 20, 2, 1, 30, 3, 1);
        // In topic 10, sub-topic 101 has sequence 1 and 100 has sequence 2, which is why 101 is
        // the next sub-topic.
        ins("mapping_sub_topic_to_topic", "sub_topic_id,topic_id,locked,sequence",
                100, 10, 0, 2, 101, 10, 0, 1, 102, 10, 1, 3, 110, 11, 0, 1, 200, 20, 0, 1, 300, 30, 0, 1);
        ins("meta_sub_topic", "id,name,style_id", 100, "S100", 0, 101, "S101", 7, 110, "S110", 0);
        // Sub-topic 101 holds quiz 5, content 1, form 8 and unit 9 of type 7, in that sequence;
        // locked 102 holds quiz 6 and content 22.
        ins("mapping_unit_to_sub_topic", "unit_id,sub_topic_id,unit_type,sequence",
                5, 101, QUIZ, 1, 1, 101, CONTENT, 2, 8, 101, FORM, 3, 9, 101, 7, 4,
                20, 100, CONTENT, 1, 21, 110, CONTENT, 1, 6, 102, QUIZ, 1, 22, 102, CONTENT, 1);
        // unit 1: pdf, unknown type 99, posters, web link, active content, gif, speciality (no table)
        ins("mapping_content_to_unit", "content_id,content_type,unit_id,sequence", 2, 2, 1, 1, 50, 99, 1, 2, 1, 1, 1, 3,
                7, 1, 1, 4, 3, 5, 1, 5, 4, 4, 1, 6, 6, 6, 1, 7, 8, 3, 1, 8, 70, 1, 22, 1);
        // Poster 70 belongs to unit 22 in locked sub-topic 102.
        ins("meta_posters", "id,image_url", 1, "p1.png", 7, "p7.png", 70, "p70.png");
        ins("meta_pdfs", "id,pdf_url", 2, "d.pdf");
        ins("meta_web_link", "id,link", 3, "http://x");
        ins("meta_active_content", "id,template_type", 4, 2);
        ins("meta_gifs", "id,image_url", 6, "g.gif");
    }

    @After
    public void tearDown() {
        content.close();
        user.close();
    }

    @Test
    public void unitsAndContentsComeInSequenceTypedAndUnknownContentIsSkipped() {
        // Units come back in sequence and are typed by unit_type; unit 9's type 7 matches none of
        // the three and stays a plain MetaUnit.
        List<MetaUnit> units = MetaUnit.getAllUnitsForSubTopic(user, content, 101);
        assertEquals(Arrays.asList(MetaQuizUnit.class, MetaContentUnit.class, MetaFeedbackForm.class, MetaUnit.class), classes(units));
        assertEquals(Arrays.asList(5, 1, 8, 9), Arrays.asList(units.get(0).getId(), units.get(1).getId(), units.get(2).getId(), units.get(3).getId()));
        // Content type 99 and the entry of type 3, which has no table, are dropped, leaving six
        // contents.
        List<MetaContent> contents = ((MetaContentUnit) units.get(1)).getContentList();
        assertEquals(Arrays.asList(MetaContentPdf.class, MetaContentPosters.class, MetaContentPosters.class, MetaWebLink.class,
                MetaActiveContent.class, MetaGIF.class), classes(contents));
        assertEquals(MetaContentUnit.TYPE_GIF, contents.get(5).getContent_type());
        // pdf, 2 posters, web link, active content: 5 x 30 s; gif adds nothing; a sub-topic with none gives 2
        assertEquals(2.5f, MetaSkill.calculateDuration(user, content, 101), 0.001);
        // Five items of 30 s make 150 s, which is read as 2.5, so the result is in minutes;
        // sub-topic 300 has none and still gets 2, not 0.
        assertEquals(2f, MetaSkill.calculateDuration(user, content, 300), 0.001);
    }

    @Test
    public void completingUnitsCompletesSubTopicsAndMovesCourseProgress() {
        // Course 1 counts sub-topics 100, 101 and 110; locked 102 is left out.
        assertProgress(3, 0, 1);
        // Unit 20 is the only unit of sub-topic 100, so completing it completes 100.
        UnitCompletion.setUnitComplete(user, content, 20, CONTENT, 1000L, false, 0, 0);
        assertProgress(3, 1, 1);
        assertNotNull(UnitCompletion.getUnitIfComplete(user, 20, CONTENT));
        // Completion is keyed by unit type as well, so unit 20 as a quiz is not complete.
        assertNull(UnitCompletion.getUnitIfComplete(user, 20, QUIZ));
        for (int[] u : new int[][]{{1, CONTENT}, {5, QUIZ}, {8, FORM}}) {
            UnitCompletion.setUnitComplete(user, content, u[0], u[1], 1000L, false, 3, 1);
        }
        assertProgress(3, 1, 1); // unit 9 of sub-topic 101 is still open
        // Unit 9 is completed with its own type 7, which closes the last open unit of 101.
        UnitCompletion.setUnitComplete(user, content, 9, 7, 1000L, false, 0, 0);
        assertProgress(3, 2, 1);
        assertFalse(MetaCourse.getCourseForId(user, content, 1).isComplete());
        // Unit 21 completes 110, the last of the three, and with it course 1.
        UnitCompletion.setUnitComplete(user, content, 21, CONTENT, 1000L, false, 0, 0);
        assertProgress(3, 3, 1);
        assertTrue(MetaCourse.getCourseForId(user, content, 1).isComplete());
        assertEquals(3, OverallCompletion.getNumberOfItemsCompleteByItemType(user, OverallCompletion.TYPE_SUB_TOPIC));
        // Courses 1 and 2 both have course_type "1", so both are returned, course 1 first and
        // complete.
        List<MetaCourse> typeOne = MetaCourse.getAllCoursesWithCompletedStatus(user, content, 1);
        assertEquals(2, typeOne.size());
        assertTrue(typeOne.get(0).isComplete());
    }

    @Test
    public void nextItemsAndCountsFollowCompletionAndLocks() {
        assertEquals(10, MetaTopic.getNextTopicForCourse(user, content, 1));
        assertEquals(101, MetaSubTopic.getNextSubTopicForTopic(user, content, 10));
        assertArrayEquals(new int[]{101, 10}, MetaSubTopic.getUnReadSubTopic(user, content, 1, -1));
        // Course 1 has 100, 101 and 110; over all courses 300 is added, while 200 is left out with
        // locked course 2.
        assertEquals(3, MetaSubTopic.getCountOfUnlockedAndIncompleteSubTopicsInCourse(user, content, 1));
        assertEquals(4, MetaSubTopic.getCountOfAllUnlockedAndIncompleteSubTopics(user, content)); // course 2 is locked
        // From 0 the next incomplete course is 1; from 1 it moves to 3, passing locked 2.
        assertEquals(1, MetaCourse.getNextInCompletedChallenge(user, content, 0));
        assertEquals(3, MetaCourse.getNextInCompletedChallenge(user, content, 1));
        // With a fourth argument of 3, course 3 is returned; with locked 2, course 1 is returned
        // instead.
        assertEquals(3, MetaCourse.getNextInCompletedChallenge(user, content, 0, 3));
        assertEquals(1, MetaCourse.getNextInCompletedChallenge(user, content, 0, 2)); // locked preferred course
        assertEquals(1, MetaCourse.getTotalQuizzes(content, 1)); // quiz 6 sits in locked 102
        assertEquals(3, MetaCourse.getTotalBytes(content, 1));

        // Marking 101 and 100 complete directly finishes topic 10.
        OverallCompletion.updateItemComplete(user, 101, OverallCompletion.TYPE_SUB_TOPIC, 1L, false);
        OverallCompletion.updateItemComplete(user, 100, OverallCompletion.TYPE_SUB_TOPIC, 1L, false);
        assertEquals(11, MetaTopic.getNextTopicForCourse(user, content, 1));
        // -1 means topic 10 has no sub-topic left.
        assertEquals(-1, MetaSubTopic.getNextSubTopicForTopic(user, content, 10));
        assertArrayEquals(new int[]{110, 11}, MetaSubTopic.getUnReadSubTopic(user, content, 1, -1));
        // Passing 3 instead of -1 gives sub-topic 300 of topic 30, which belongs to course 3.
        assertArrayEquals(new int[]{300, 30}, MetaSubTopic.getUnReadSubTopic(user, content, 1, 3));
        assertEquals(1, MetaSubTopic.getCountOfUnlockedAndIncompleteSubTopicsInCourse(user, content, 1));
        // Only 110 and 300 remain.
        assertEquals(2, MetaSubTopic.getCountOfAllUnlockedAndIncompleteSubTopics(user, content));
        assertTrue(MetaSubTopic.getSubTopicForId(user, content, 101).isCompleted());
        // Locked 102 is not returned at all.
        assertNull(MetaSubTopic.getSubTopicForId(user, content, 102));

        OverallCompletion.updateItemComplete(user, 3, OverallCompletion.TYPE_CHALLENGE, 1L, false);
        // With course 3 done, the search from 1 wraps round to course 1.
        assertEquals(1, MetaCourse.getNextInCompletedChallenge(user, content, 1)); // wraps round
        assertFalse(MetaCourse.isAllCoursesComplete(user, content));
        OverallCompletion.updateItemComplete(user, 1, OverallCompletion.TYPE_CHALLENGE, 1L, false);
        // 0 is returned once no unlocked course is incomplete, and locked course 2 does not keep
        // isAllCoursesComplete from being true.
        assertEquals(0, MetaCourse.getNextInCompletedChallenge(user, content, 1));
        assertTrue(MetaCourse.isAllCoursesComplete(user, content));
    }

    @Test
    public void spotlightsFollowTheirTimes() {
        // Two spotlights with overlapping windows: 100 in the earlier window with sequence 2, and
        // 110 in the later one with sequence 1.
        ins("meta_spotlights", "sub_topic_id,topic_id,course_id,start_time,end_time,sequence",
                100, 10, 1, "2024-01-01 00:00:00", "2024-01-31 23:59:59", 2, 110, 11, 1, "2024-01-15 00:00:00", "2024-02-15 00:00:00", 1);
        OverallCompletion.updateItemComplete(user, 110, OverallCompletion.TYPE_SUB_TOPIC, 1L, false);
        // A time inside both windows returns both, ordered by sequence, so 110 comes first with
        // its topic and completion filled in.
        List<MetaSubTopic> mid = MetaSubTopic.getSpotlightSubTopics(user, content, "2024-01-20 12:00:00");
        assertEquals(2, mid.size());
        assertEquals(110, mid.get(0).getId());
        assertEquals(11, mid.get(0).getTopicId());
        assertTrue(mid.get(0).isCompleted());
        assertEquals("S100", mid.get(1).getName());
        // A time after the first window ends leaves only 110, and a time before both windows
        // returns none.
        assertEquals(1, MetaSubTopic.getSpotlightSubTopics(user, content, "2024-02-01 00:00:00").size());
        assertTrue(MetaSubTopic.getSpotlightSubTopics(user, content, "2023-12-31 23:59:59").isEmpty());
    }

    @Test
    public void scoreSumsAndUnlockedTotalsLeaveOutLockedAndTasks() {
        ins("meta_quiz_unit", "id", 5, 6);
        // Quiz 5's questions contribute 3 and 4, giving 7; quiz 6 sits in locked 102, so its 10 is
        // left out.
        ins("meta_quiz_questions", "id_meta_quiz_questions,quiz_id,contribution", 1, 5, 3, 2, 5, 4, 3, 6, 10);
        ins("meta_skill", "id,name,skill_type_id", 1, "Reading", 1, 2, "Task", 2);
        ins("mapping_unit_to_skill", "unit_id,unit_type,skill_id,contribution", 5, QUIZ, 1, 5, 5, QUIZ, 2, 5, 6, QUIZ, 1, 9);
        assertEquals(7, MetaSkill.getTotalSkillScore(content));
        assertEquals(7, MetaSkill.getAchievableSkillScoreById(content, 1));
        // Skill 2, with skill_type_id 2, scores 0 even though unit 5 maps to it.
        assertEquals(0, MetaSkill.getAchievableSkillScoreById(content, 2));
        // Only the two questions of unlocked quiz 5 are counted.
        assertEquals(2, MetaContentUnit.getTotalUnlockedQuestions(content));
        assertEquals(2, MetaContentUnit.getTotalUnlockedPosters(content)); // poster 70 is in locked 102
        assertEquals(2, MappingUnitToSkill.getContributionForUnit(content, 5, QUIZ).size());
        // Locked sub-topic 102 still lists the skill of its quiz 6.
        assertEquals("Reading", MetaSkill.getAllSkillsForSubTopic(user, content, 102));
        // Skill names come back joined with ", " in no fixed order, hence the set comparison.
        assertEquals(Set.of("Reading", "Task"), Set.of(MetaSkill.getAllSkillsForSubTopic(user, content, 101).split(", ")));
    }

    @Test
    public void lastNotificationIsNeverNullAndCarriesTheCount() {
        // With no rows, an object with count 0 is returned, not null.
        assertEquals(0, MetaInAppNotification.getLastNotificationWithCount(user).getCount());
        MetaInAppNotification.insert(user, 1, 5, "C1", "2024-01-01 10:00:00");
        MetaInAppNotification.insert(user, 3, 5, "C3", "2024-01-02 10:00:00");
        // The row with the latest created time is returned, carrying the count of all rows.
        MetaInAppNotification last = MetaInAppNotification.getLastNotificationWithCount(user);
        assertEquals(2, last.getCount());
        assertEquals(3, last.getContentId());
        assertEquals("2024-01-02 10:00:00", last.getCreatedAt());
    }

    private void assertProgress(int total, int completed, int courseId) {
        // The counts come from the course's CourseProgress, read fresh on every call.
        CourseProgress progress = MetaCourse.getCourseForId(user, content, courseId).getCourseProgress();
        assertEquals(total, progress.getTotalSubTopics());
        assertEquals(completed, progress.getCompletedSubTopics());
    }

    private static List<Class<?>> classes(List<?> items) {
        List<Class<?>> list = new ArrayList<>();
        for (Object item : items) list.add(item.getClass());
        return list;
    }

    /** Inserts rows given one after another, as many values each as cols names. */
    private void ins(String table, String cols, Object... values) {
        // Each row takes n values; if values is not a multiple of n, copyOfRange pads the last row
        // with nulls.
        int n = cols.split(",").length;
        // Each of the n-1 NUL characters becomes ",?", so 3 columns give "?,?,?".
        String marks = "?" + new String(new char[n - 1]).replace("\0", ",?");
        for (int i = 0; i < values.length; i += n) {
            // Values are bound, so strings need no quoting; table and column names are joined in
            // as given.
            db.execSQL("INSERT INTO " + table + "(" + cols + ") VALUES(" + marks + ")", Arrays.copyOfRange(values, i, i + n));
        }
    }
}
