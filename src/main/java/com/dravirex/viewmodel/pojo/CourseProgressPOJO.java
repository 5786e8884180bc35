/*
 * A fixed row of one course's progress for the performance page. All six values are set once in
 * the constructor and only read back through getters, so a changed course needs a new row.
 */
package com.dravirex.viewmodel.pojo;

/**
 * A course's row on the performance page: sub-topics done and quiz scores.
 */
public class CourseProgressPOJO {
    private final String courseName;
    private final int totalTopics;
    private final int completedTopics;
    private final int totalScore;
    private final int obtainedScore;
    private final boolean locked;

    /**
     * Takes the counts as given, with no range check, so anything that turns them into a
     * percentage must handle a total of 0 itself.
     */
    public CourseProgressPOJO(String courseName, int totalTopics, int completedTopics, int totalScore,
                              int obtainedScore, boolean locked) {
        this.courseName = courseName;
        this.totalTopics = totalTopics;
        this.completedTopics = completedTopics;
        this.totalScore = totalScore;
        this.obtainedScore = obtainedScore;
        this.locked = locked;
    }

    public String getCourseName() {
        return courseName;
    }

    public int getTotalTopics() {
        return totalTopics;
    }

    public int getCompletedTopics() {
        return completedTopics;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getObtainedScore() {
        return obtainedScore;
    }

    public boolean isLocked() {
        return locked;
    }
}
