/*
 * An immutable search result carrying every id needed to open the matching sub-topic within its
 * topic and course.
 */
package com.dravirex.common.pojo;

/**
 * A search hit: its title and the sub-topic, topic and course it opens.
 */
public class ContentSearchResultPojo {
    private final String title;
    private final int subTopicId;
    private final int topicId;
    private final int courseId;

    /**
     * Ids are stored as given; nothing checks that the sub-topic belongs to that topic or course.
     */
    public ContentSearchResultPojo(String title, int subTopicId, int topicId, int courseId) {
        this.title = title;
        this.subTopicId = subTopicId;
        this.topicId = topicId;
        this.courseId = courseId;
    }

    public String getTitle() {
        return title;
    }

    public int getSubTopicId() {
        return subTopicId;
    }

    public int getTopicId() {
        return topicId;
    }

    public int getCourseId() {
        return courseId;
    }
}
