/*
 * Turns stored sub-topic rows into view objects, one per row and in the same order. Each pairs a
 * SubTopic copy with the sub-topic, topic and course ids and the duration.
 */
package com.dravirex.viewmodel.pojo;

import com.dravirex.data.model.MetaSubTopic;

import java.util.ArrayList;
import java.util.List;

/**
 * A sub-topic with the topic and course it is opened in, and its duration in minutes.
 */
public class SubTopicPojo {
    private SubTopic subTopic;
    private int subTopicId;
    private int topicId;
    private int courseId;
    private float duration;

    /**
     * Fields are set directly on a fresh object for each row. An empty list gives an empty list,
     * and a null list fails in the for-each with a NullPointerException.
     */
    public static List<SubTopicPojo> copyFrom(List<MetaSubTopic> metaSubTopics) {
        List<SubTopicPojo> list = new ArrayList<>();
        for (MetaSubTopic metaSubTopic : metaSubTopics) {
            SubTopicPojo pojo = new SubTopicPojo();
            pojo.subTopic = SubTopic.copyFrom(metaSubTopic);
            pojo.subTopicId = metaSubTopic.getId();
            pojo.topicId = metaSubTopic.getTopicId();
            pojo.courseId = metaSubTopic.getCourseId();
            pojo.duration = metaSubTopic.getDuration();
            list.add(pojo);
        }
        return list;
    }

    public SubTopic getSubTopic() {
        return subTopic;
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

    public float getDuration() {
        return duration;
    }
}
