/*
 * Builds sub-topic objects from the content database and marks each one completed using the
 * sub-topic completions in the user database. Every object list goes through load, which expects
 * the SELECT column layout. The topic and course id expressions are filled in per query, because
 * spotlights, single lookups and course listings reach them through different joins. The counting
 * and next-item helpers work on {sub-topic id, topic id} rows from getUnlockedOfCourse and
 * subtract the completed set. When a preferred course is given, they look there first.
 */
package com.dravirex.data.model;

import android.database.Cursor;

import com.dravirex.common.pojo.ContentSearchResultPojo;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * A sub-topic (meta_sub_topic) with its lock (mapping_sub_topic_to_topic) and completion
 * (OverallCompletion, user database). A preferred course, when given (> 0) and not finished, is
 * searched before the course asked for.
 */
public class MetaSubTopic {
    /**
     * The two %s slots become the topic id and course id expressions. Columns stay in the index
     * order that load reads, and the trailing space lets the FROM clause be appended directly.
     */
    private static final String SELECT = "SELECT st.id, %s, %s, st.name, st.image_name, st.notification_text, mstt.locked ";
    private int id;
    private int topicId;
    private int courseId;
    private String name;
    private String image_name;
    private String notificationText;
    private boolean locked;
    private boolean completed;
    private float duration;

    public static int getStyleIdForSubTopic(ContentDbHandler contentDbHandler, int subTopicId) {
        return Rows.first(contentDbHandler.getReadableDatabase(), 0, "SELECT style_id FROM meta_sub_topic WHERE id=?", subTopicId);
    }

    /** Sub-topics shown between their spotlight's start and end time, with their duration. */
    public static List<MetaSubTopic> getSpotlightSubTopics(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, String now) {
        // Both placeholders take now, so a spotlight is included when start_time <= now <=
        // end_time; now is compared directly with the stored values and must be in the same form.
        // The LEFT JOIN keeps a spotlight whose sub-topic has no mapping under that topic, in
        // which case its locked column is NULL.
        List<MetaSubTopic> list = load(userDbHandler, contentDbHandler, String.format(SELECT, "sp.topic_id", "sp.course_id") +
                "FROM meta_spotlights AS sp JOIN meta_sub_topic AS st ON st.id = sp.sub_topic_id " +
                "LEFT JOIN mapping_sub_topic_to_topic AS mstt ON mstt.sub_topic_id = sp.sub_topic_id AND mstt.topic_id = sp.topic_id " +
                "WHERE sp.start_time <= ? AND sp.end_time >= ? ORDER BY sp.sequence", now, now);
        for (MetaSubTopic subTopic : list) {
            // Duration is computed by a separate call for each spotlight, so each row adds that
            // call's queries.
            subTopic.duration = MetaSkill.calculateDuration(userDbHandler, contentDbHandler, subTopic.id);
        }
        return list;
    }

    /** Null when there is no such sub-topic. */
    public static MetaSubTopic getSubTopicForId(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int subTopicId) {
        // The LEFT JOIN keeps a sub-topic that has no topic mapping. A sub-topic under several
        // topics gives one row per topic, and only the first is returned. The course comes from a
        // scalar subquery, which in SQLite yields the first matching course when the topic sits
        // under several courses.
        List<MetaSubTopic> list = load(userDbHandler, contentDbHandler, String.format(SELECT, "mstt.topic_id",
                "(SELECT course_id FROM mapping_topic_to_course WHERE topic_id = mstt.topic_id)") + "FROM meta_sub_topic AS st " +
                "LEFT JOIN mapping_sub_topic_to_topic AS mstt ON mstt.sub_topic_id = st.id WHERE st.id=?", subTopicId);
        return list.isEmpty() ? null : list.get(0);
    }

    /** The course's sub-topics in topic, then sub-topic sequence. */
    public static List<MetaSubTopic> getSubTopicsForCourse(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId) {
        // Inner joins drop mappings that have no meta_sub_topic row. Locked sub-topics are
        // included here, unlike in getUnlockedOfCourse.
        return load(userDbHandler, contentDbHandler, String.format(SELECT, "mstt.topic_id", "mttc.course_id") + "FROM mapping_topic_to_course AS mttc " +
                "JOIN mapping_sub_topic_to_topic AS mstt ON mstt.topic_id = mttc.topic_id JOIN meta_sub_topic AS st ON st.id = mstt.sub_topic_id " +
                "WHERE mttc.course_id=? ORDER BY mttc.sequence, mstt.sequence", courseId);
    }

    public static int getCountOfUnlockedAndIncompleteSubTopicsInCourse(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId) {
        // Counts the distinct unlocked sub-topic ids that are not completed.
        return countIncomplete(userDbHandler, getUnlockedOfCourse(contentDbHandler, courseId));
    }

    public static int getCountOfUnlockedAndIncompleteSubTopicsInCourse(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler,
                                                                       int courseId, int preferredCourseId) {
        // A preferred id of 0 or less is ignored. For example, if the preferred course has 0 left,
        // this falls back to the count for courseId; if it has 3 left, it returns 3 without
        // looking at courseId.
        int left = preferredCourseId > 0 ? getCountOfUnlockedAndIncompleteSubTopicsInCourse(userDbHandler, contentDbHandler, preferredCourseId) : 0;
        return left > 0 ? left : getCountOfUnlockedAndIncompleteSubTopicsInCourse(userDbHandler, contentDbHandler, courseId);
    }

    /** Over the unlocked courses. */
    public static int getCountOfAllUnlockedAndIncompleteSubTopics(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler) {
        // Requires both the course and the sub-topic mapping to be unlocked. A sub-topic under two
        // unlocked courses counts once because countIncomplete works on a set.
        return countIncomplete(userDbHandler, Rows.ints(contentDbHandler.getReadableDatabase(), "SELECT mstt.sub_topic_id FROM meta_course AS mc " +
                "JOIN mapping_topic_to_course AS mttc ON mttc.course_id = mc.id " +
                "JOIN mapping_sub_topic_to_topic AS mstt ON mstt.topic_id = mttc.topic_id WHERE mc.locked = 0 AND mstt.locked = 0"));
    }

    /** The topic's first unlocked, incomplete sub-topic, or -1. */
    public static int getNextSubTopicForTopic(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int topicId) {
        Set<Integer> done = OverallCompletion.getCompletedIds(userDbHandler, OverallCompletion.TYPE_SUB_TOPIC);
        // Ordering by sequence makes the first row that is not done the next one to read.
        for (int[] row : Rows.ints(contentDbHandler.getReadableDatabase(), "SELECT sub_topic_id FROM mapping_sub_topic_to_topic " +
                "WHERE topic_id=? AND locked = 0 ORDER BY sequence", topicId)) {
            if (!done.contains(row[0])) return row[0];
        }
        // Returns -1 here, while getUnReadSubTopic uses null for the same case.
        return -1;
    }

    /** {sub-topic id, topic id} of the first unlocked, incomplete sub-topic, or null. */
    public static int[] getUnReadSubTopic(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId, int preferredCourseId) {
        // The preferred course is used only while it still has an unread unlocked sub-topic;
        // otherwise the courseId course is scanned. null means neither course has one.
        int[] found = preferredCourseId > 0 ? getFirstUnread(userDbHandler, contentDbHandler, preferredCourseId) : null;
        return found != null ? found : getFirstUnread(userDbHandler, contentDbHandler, courseId);
    }

    static int[] getFirstUnread(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId) {
        Set<Integer> done = OverallCompletion.getCompletedIds(userDbHandler, OverallCompletion.TYPE_SUB_TOPIC);
        for (int[] row : getUnlockedOfCourse(contentDbHandler, courseId)) {
            // The row is returned exactly as getUnlockedOfCourse built it, so index 0 is the
            // sub-topic and index 1 the topic.
            if (!done.contains(row[0])) return row;
        }
        return null;
    }

    /**
     * Course, topic and sub-topic names of unlocked courses and sub-topics that contain the query
     * (any case), each once, opening the first such sub-topic under it. An empty query gives the
     * course names as suggestions.
     */
    public static List<ContentSearchResultPojo> search(ContentDbHandler contentDbHandler, String query) {
        List<ContentSearchResultPojo> list = new ArrayList<>();
        Set<String> titles = new HashSet<>();
        // Locale.ROOT keeps lowercasing independent of the device's language settings.
        String q = query.toLowerCase(Locale.ROOT);
        // Columns 0 to 2 are the searchable names (course, topic, sub-topic). Columns 3 to 5 are
        // the ids given to each result, always those of the row's sub-topic.
        Cursor c = contentDbHandler.getReadableDatabase().rawQuery("SELECT mc.name, mt.name, st.name, st.id, mt.id, mc.id " +
                "FROM meta_course AS mc JOIN mapping_topic_to_course AS mttc ON mttc.course_id = mc.id " +
                "JOIN meta_topic AS mt ON mt.id = mttc.topic_id JOIN mapping_sub_topic_to_topic AS mstt ON mstt.topic_id = mt.id " +
                "JOIN meta_sub_topic AS st ON st.id = mstt.sub_topic_id WHERE mc.locked = 0 AND mstt.locked = 0 " +
                "ORDER BY mc.sequence, mttc.sequence, mstt.sequence", null);
        while (c.moveToNext()) {
            // An empty query matches every string, so only column 0 is checked and each course
            // name is added once. Otherwise all three name columns are tested, and titles keeps
            // each text only the first time. A matching course or topic therefore appears once,
            // pointing at its first unlocked sub-topic by sequence, and a topic and a sub-topic
            // with the same name give a single result.
            for (int i = 0; i < (q.isEmpty() ? 1 : 3); i++) {
                String title = c.getString(i);
                // Titles are deduplicated as written, so names that differ only in case become
                // separate results.
                if (title != null && title.toLowerCase(Locale.ROOT).contains(q) && titles.add(title))
                    list.add(new ContentSearchResultPojo(title, c.getInt(3), c.getInt(4), c.getInt(5)));
            }
        }
        c.close();
        return list;
    }

    /** {sub-topic id, topic id} of the course's unlocked sub-topics in topic, then sub-topic sequence. */
    static List<int[]> getUnlockedOfCourse(ContentDbHandler contentDbHandler, int courseId) {
        // Each {sub-topic, topic} pair is one row, so a sub-topic under two topics of the course
        // appears twice. Callers that collect ids into sets merge these duplicates.
        return Rows.ints(contentDbHandler.getReadableDatabase(), "SELECT mstt.sub_topic_id, mstt.topic_id FROM mapping_topic_to_course AS mttc " +
                "JOIN mapping_sub_topic_to_topic AS mstt ON mstt.topic_id = mttc.topic_id " +
                "WHERE mttc.course_id=? AND mstt.locked = 0 ORDER BY mttc.sequence, mstt.sequence", courseId);
    }

    /**
     * Only the first column is used and duplicates merge, so the result is the number of distinct
     * ids not completed. For example, rows for ids 4, 7, 7 and 9 with 7 completed give 2.
     */
    private static int countIncomplete(UserSpecificDbHandler userDbHandler, List<int[]> rows) {
        Set<Integer> left = new HashSet<>();
        for (int[] row : rows) left.add(row[0]);
        left.removeAll(OverallCompletion.getCompletedIds(userDbHandler, OverallCompletion.TYPE_SUB_TOPIC));
        return left.size();
    }

    private static List<MetaSubTopic> load(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, String sql, Object... args) {
        // Completions are read once per query and matched by id for every row.
        Set<Integer> done = OverallCompletion.getCompletedIds(userDbHandler, OverallCompletion.TYPE_SUB_TOPIC);
        List<MetaSubTopic> list = new ArrayList<>();
        Cursor c = contentDbHandler.getReadableDatabase().rawQuery(sql, Rows.args(args));
        while (c.moveToNext()) {
            MetaSubTopic subTopic = new MetaSubTopic();
            subTopic.id = c.getInt(0);
            subTopic.topicId = c.getInt(1);
            subTopic.courseId = c.getInt(2);
            subTopic.name = c.getString(3);
            subTopic.image_name = c.getString(4);
            subTopic.notificationText = c.getString(5);
            // Only the value 1 counts as locked.
            subTopic.locked = c.getInt(6) == 1;
            subTopic.completed = done.contains(subTopic.id);
            list.add(subTopic);
        }
        c.close();
        return list;
    }

    public int getId() {
        return id;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getName() {
        return name;
    }

    public String getImage_name() {
        return image_name;
    }

    public String getNotificationText() {
        return notificationText;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isCompleted() {
        return completed;
    }

    /** Estimated minutes (MetaSkill.calculateDuration); set on spotlight sub-topics. */
    public float getDuration() {
        return duration;
    }
}
