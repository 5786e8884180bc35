/*
 * An immutable pair of counts, serializable so that it can be put into an intent or a bundle.
 */
package com.dravirex.common.pojo;

import java.io.Serializable;

/**
 * A course's unlocked sub-topics and how many of them are complete.
 */
public class CourseProgress implements Serializable {
    private final int totalSubTopics;
    private final int completedSubTopics;

    /**
     * Counts are stored as given, with no check that completed stays at or below total.
     */
    public CourseProgress(int totalSubTopics, int completedSubTopics) {
        this.totalSubTopics = totalSubTopics;
        this.completedSubTopics = completedSubTopics;
    }

    public int getTotalSubTopics() {
        return totalSubTopics;
    }

    public int getCompletedSubTopics() {
        return completedSubTopics;
    }
}
