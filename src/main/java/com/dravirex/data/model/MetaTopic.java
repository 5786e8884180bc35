/*
 * Reads a course's topics from the content database, joining the course mapping table to
 * meta_topic and ordering by the mapping's sequence. It also finds the course's next topic by
 * delegating to MetaSubTopic.getFirstUnread. A topic's private fields are set only inside
 * getTopicsForCourse.
 */
package com.dravirex.data.model;

import android.database.Cursor;

import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Topics of a course (mapping_topic_to_course).
 */
public class MetaTopic {
    private int id;
    private String name;

    /** The course's first topic, in sequence, with an unlocked, incomplete sub-topic; or -1. */
    public static int getNextTopicForCourse(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId) {
        // A null result becomes -1. Otherwise element 1 of the returned array is taken as the
        // topic id.
        int[] next = MetaSubTopic.getFirstUnread(userDbHandler, contentDbHandler, courseId);
        return next == null ? -1 : next[1];
    }

    /** The course's topics in sequence. */
    public static List<MetaTopic> getTopicsForCourse(ContentDbHandler contentDbHandler, int courseId) {
        List<MetaTopic> list = new ArrayList<>();
        // Column order matters because the loop reads t.id at index 0 and t.name at index 1. A
        // course with no mapping rows gives an empty list, not null.
        Cursor c = contentDbHandler.getReadableDatabase().rawQuery("SELECT t.id, t.name FROM mapping_topic_to_course AS mttc " +
                "JOIN meta_topic AS t ON t.id = mttc.topic_id WHERE mttc.course_id=? ORDER BY mttc.sequence", Rows.args(courseId));
        while (c.moveToNext()) {
            MetaTopic topic = new MetaTopic();
            topic.id = c.getInt(0);
            topic.name = c.getString(1);
            list.add(topic);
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
}
