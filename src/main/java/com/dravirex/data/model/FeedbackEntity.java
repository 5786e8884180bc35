/*
 * Holds one feedback answer with the ids that place it in a form, sub-topic, topic and course.
 * Only the form id, sub-topic id and type can be read back out.
 */
package com.dravirex.data.model;

/**
 * One stored feedback answer (a row of MetaFeedback's table).
 */
public class FeedbackEntity {
    private int questionId;
    private int formId;
    private int subTopicId;
    private int topicId;
    private int courseId;
    private int type;
    private String answer;
    private int sync;

    /**
     * Every value is stored exactly as given; nothing checks the ids for range or the answer for
     * null.
     */
    public FeedbackEntity(int questionId, int formId, int subTopicId, int topicId, int courseId, int type,
                          String answer, int sync) {
        this.questionId = questionId;
        this.formId = formId;
        this.subTopicId = subTopicId;
        this.topicId = topicId;
        this.courseId = courseId;
        this.type = type;
        this.answer = answer;
        this.sync = sync;
    }

    public int getFormId() {
        return formId;
    }

    public int getSubTopicId() {
        return subTopicId;
    }

    public int getType() {
        return type;
    }
}
