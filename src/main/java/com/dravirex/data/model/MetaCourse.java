/*
 * Builds course objects from meta_course in the content database and joins in per-user state from
 * the user database. A course counts as complete when its id is among the challenge completions.
 * Its progress is completed sub-topics over total unlocked sub-topics. The static helpers count
 * quizzes and scores over a course's unlocked sub-topics and pick the next unlocked, incomplete
 * course to offer. Every load computes progress separately for each course row, so listing all
 * courses reads both databases again for every course.
 */
package com.dravirex.data.model;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.dravirex.common.pojo.CourseProgress;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A course (meta_course, in sequence order) with its completion (OverallCompletion.TYPE_CHALLENGE)
 * and progress over its unlocked sub-topics.
 */
public class MetaCourse {
    /**
     * The column order here is the index order that load reads with getInt and getString, so
     * adding a column means changing both places.
     */
    private static final String SELECT = "SELECT id, name, description, duration, image_name, intro_image, intro_text, " +
            "sequence, locked, course_type, bhc_sequence FROM meta_course ";
    /**
     * Finds quiz unit ids by walking from course to topic to unlocked sub-topic to unit. DISTINCT
     * keeps a quiz mapped under two sub-topics from appearing twice. The two placeholders take the
     * course id and then the unit type.
     */
    private static final String QUIZ_IDS = "SELECT DISTINCT must.unit_id FROM mapping_topic_to_course AS mttc " +
            "JOIN mapping_sub_topic_to_topic AS mstt ON mstt.topic_id = mttc.topic_id " +
            "JOIN mapping_unit_to_sub_topic AS must ON must.sub_topic_id = mstt.sub_topic_id " +
            "WHERE mttc.course_id=? AND mstt.locked = 0 AND must.unit_type=?";
    private int id;
    private String name;
    private String description;
    private String duration;
    private String image_name;
    private String introImage;
    private String introText;
    private int sequence;
    private boolean locked;
    private boolean complete;
    private int courseType;
    private int bhcSequesnce;
    private CourseProgress courseProgress;

    /**
     * Counts every row, including locked courses.
     */
    public static int getCourseCount(ContentDbHandler contentDbHandler) {
        return (int) DatabaseUtils.queryNumEntries(contentDbHandler.getReadableDatabase(), "meta_course");
    }

    public static List<MetaCourse> getAllCoursesWithCompletedStatus(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler) {
        return load(userDbHandler, contentDbHandler, "ORDER BY sequence");
    }

    public static List<MetaCourse> getAllCoursesWithCompletedStatus(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseType) {
        return load(userDbHandler, contentDbHandler, "WHERE course_type=? ORDER BY sequence", courseType);
    }

    /** Null when there is no such course. */
    public static MetaCourse getCourseForId(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId) {
        List<MetaCourse> list = load(userDbHandler, contentDbHandler, "WHERE id=?", courseId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Quiz units in the course's unlocked sub-topics. */
    public static int getTotalQuizzes(ContentDbHandler contentDbHandler, int courseId) {
        // Counting over the DISTINCT subquery counts each quiz once.
        return Rows.first(contentDbHandler.getReadableDatabase(), 0, "SELECT COUNT(*) FROM (" + QUIZ_IDS + ")", courseId, MetaUnit.TYPE_QUIZ);
    }

    /** Question contributions of those quizzes. */
    public static int getTotalScore(ContentDbHandler contentDbHandler, int courseId) {
        // IN tests membership rather than joining, so each question row is summed once even when
        // its quiz sits under several sub-topics. For example, a quiz with questions worth 2 and 3
        // adds 5.
        return Rows.first(contentDbHandler.getReadableDatabase(), 0, "SELECT SUM(contribution) FROM meta_quiz_questions " +
                "WHERE quiz_id IN (" + QUIZ_IDS + ")", courseId, MetaUnit.TYPE_QUIZ);
    }

    /** Scores recorded for those quizzes. */
    public static int getObtainedScore(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId) {
        // Quiz ids come from the content database and scores from the user database, so each quiz
        // id needs its own score lookup.
        int score = 0;
        for (int[] quiz : Rows.ints(contentDbHandler.getReadableDatabase(), QUIZ_IDS, courseId, MetaUnit.TYPE_QUIZ))
            score += Rows.first(userDbHandler.getReadableDatabase(), 0, "SELECT score FROM " + UnitCompletion.TABLE_NAME +
                    " WHERE unit_id=? AND unit_type=?", quiz[0], MetaUnit.TYPE_QUIZ);
        return score;
    }

    /** Bytes are the course's unlocked sub-topics. */
    public static int getTotalBytes(ContentDbHandler contentDbHandler, int courseId) {
        // Using a set counts each unlocked sub-topic once, even when two topics of the course
        // share it.
        return ids(MetaSubTopic.getUnlockedOfCourse(contentDbHandler, courseId)).size();
    }

    /** True when no unlocked course is incomplete. */
    public static boolean isAllCoursesComplete(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler) {
        // Locked courses are skipped, so this returns true when every course is locked or there
        // are no courses at all.
        for (MetaCourse course : getAllCoursesWithCompletedStatus(userDbHandler, contentDbHandler)) {
            if (!course.locked && !course.complete) return false;
        }
        return true;
    }

    /** The first unlocked, incomplete course after courseId in sequence, wrapping round; 0 when none. */
    public static int getNextInCompletedChallenge(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId) {
        List<MetaCourse> courses = getAllCoursesWithCompletedStatus(userDbHandler, contentDbHandler);
        // at stays -1 when courseId is not in the list, so the scan then starts from the first
        // course.
        int at = -1;
        for (int i = 0; i < courses.size(); i++) if (courses.get(i).id == courseId) at = i;
        // Starts one past the current course and wraps. For example, with 4 courses and the
        // current one at index 2, the scan checks indexes 3, 0, 1 and finally 2. The current
        // course is therefore offered only when every other course is done or locked.
        for (int i = 1; i <= courses.size(); i++) {
            MetaCourse course = courses.get((at + i) % courses.size());
            if (!course.locked && !course.complete) return course.id;
        }
        // Also reached when the list is empty, because the loop never runs and so the modulo never
        // divides by zero.
        return 0;
    }

    /** The preferred course when it is unlocked and incomplete, else as above. */
    public static int getNextInCompletedChallenge(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId, int preferredCourseId) {
        // Loads the preferred course in full, including its progress, only to test its flags. A
        // missing id gives null and falls through to the sequence scan.
        MetaCourse preferred = getCourseForId(userDbHandler, contentDbHandler, preferredCourseId);
        return preferred != null && !preferred.locked && !preferred.complete ? preferredCourseId
                : getNextInCompletedChallenge(userDbHandler, contentDbHandler, courseId);
    }

    static CourseProgress getProgress(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId) {
        // ids builds a new set, so retainAll can trim it to the completed sub-topics without
        // affecting anything else. For example, 5 unlocked sub-topics with 2 completed gives new
        // CourseProgress(5, 2).
        Set<Integer> subTopics = ids(MetaSubTopic.getUnlockedOfCourse(contentDbHandler, courseId));
        int total = subTopics.size();
        subTopics.retainAll(OverallCompletion.getCompletedIds(userDbHandler, OverallCompletion.TYPE_SUB_TOPIC));
        return new CourseProgress(total, subTopics.size());
    }

    private static Set<Integer> ids(List<int[]> rows) {
        Set<Integer> ids = new HashSet<>();
        for (int[] row : rows) ids.add(row[0]);
        return ids;
    }

    private static List<MetaCourse> load(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, String clause, Object... args) {
        // Completions are read once before the loop and reused for every row.
        Set<Integer> done = OverallCompletion.getCompletedIds(userDbHandler, OverallCompletion.TYPE_CHALLENGE);
        List<MetaCourse> list = new ArrayList<>();
        // clause is appended after SELECT's trailing space, so it must begin with WHERE or ORDER
        // BY; args fill its ? placeholders in order.
        Cursor c = contentDbHandler.getReadableDatabase().rawQuery(SELECT + clause, Rows.args(args));
        while (c.moveToNext()) {
            MetaCourse course = new MetaCourse();
            course.id = c.getInt(0);
            course.name = c.getString(1);
            course.description = c.getString(2);
            course.duration = c.getString(3);
            course.image_name = c.getString(4);
            course.introImage = c.getString(5);
            course.introText = c.getString(6);
            course.sequence = c.getInt(7);
            // Only the value 1 counts as locked.
            course.locked = c.getInt(8) == 1;
            course.courseType = c.getInt(9);
            course.bhcSequesnce = c.getInt(10);
            course.complete = done.contains(course.id);
            // Each row adds another content query and a completion lookup through getProgress.
            course.courseProgress = getProgress(userDbHandler, contentDbHandler, course.id);
            list.add(course);
        }
        c.close();
        return list;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDuration() {
        return duration;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getIntroImage() {
        return introImage;
    }

    public String getIntroText() {
        return introText;
    }

    public int getSequence() {
        return sequence;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isComplete() {
        return complete;
    }

    /**
     * Changes only this object; nothing is written to the database.
     */
    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public int getCourseType() {
        return courseType;
    }

    public int getBhcSequesnce() {
        return bhcSequesnce;
    }

    public CourseProgress getCourseProgress() {
        return courseProgress;
    }
}
