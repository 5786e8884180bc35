package com.dravirex.data.model;

import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

/**
 * Topics of a course (mapping_topic_to_course).
 */
public class MetaTopic {

    /** The course's first topic, in sequence, with an unlocked, incomplete sub-topic; or -1. */
    public static int getNextTopicForCourse(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int courseId) {
        int[] next = MetaSubTopic.getFirstUnread(userDbHandler, contentDbHandler, courseId);
        return next == null ? -1 : next[1];
    }
}
