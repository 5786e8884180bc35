/*
 * Accumulates counters for one sub-topic visit. The start time is fixed at construction. The add
 * methods raise the visited and played counts by a given amount, the increment methods raise the
 * quiz and question counts by one, and timeSpent is written whole by its setter. Every counter
 * starts at zero, and the getters only read them.
 */
package com.dravirex.viewmodel.pojo;

/**
 * Counters of one visit to a sub-topic, sent when it is left.
 */
public class AnalyticsDataPojo {
    /**
     * Set once in the constructor; nothing changes it later.
     */
    private final long startTime;
    private long timeSpent;
    int postersAvailable, pdfsAvailable;
    private int videosAvailable, quizesAvailable, questionsAvailable;
    private int postersVisited, videosPlayed, pdfsVisited, quizesFinished, questionsFinished;

    public AnalyticsDataPojo(long startTime) {
        this.startTime = startTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getTimeSpent() {
        return timeSpent;
    }

    /**
     * Replaces the stored value rather than adding to it.
     */
    public void setTimeSpent(long timeSpent) {
        this.timeSpent = timeSpent;
    }

    public void incrementQuestionsAvailable(int questions) {
        // Adds the given number, unlike incrementQuizAvailable, which adds one per call.
        questionsAvailable += questions;
    }

    public void incrementQuizAvailable() {
        quizesAvailable++;
    }

    public void addPosterVisited(int posters) {
        postersVisited += posters;
    }

    public void addPdfVisited(int pdfs) {
        pdfsVisited += pdfs;
    }

    public void addVideoPlayed(int videos) {
        videosPlayed += videos;
    }

    public void incrementQuizFinished() {
        quizesFinished++;
    }

    public void incrementQuestionFinished() {
        questionsFinished++;
    }

    public int getPostersAvailable() {
        return postersAvailable;
    }

    public int getVideosAvailable() {
        return videosAvailable;
    }

    public int getPdfsAvailable() {
        return pdfsAvailable;
    }

    public int getQuizesAvailable() {
        return quizesAvailable;
    }

    public int getQuestionsAvailable() {
        return questionsAvailable;
    }

    public int getPostersVisited() {
        return postersVisited;
    }

    public int getVideosPlayed() {
        return videosPlayed;
    }

    public int getPdfsVisited() {
        return pdfsVisited;
    }

    public int getQuizesFinished() {
        return quizesFinished;
    }

    public int getQuestionsFinished() {
        return questionsFinished;
    }
}
