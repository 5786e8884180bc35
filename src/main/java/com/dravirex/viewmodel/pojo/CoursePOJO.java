/*
 * Holds one course's values for display. The MetaCourse constructor copies the stored course's
 * fields once, and the counts and the type title are then filled in through setters. The
 * no-argument constructor leaves everything to setters. No field is derived from another here, so
 * locked, complete and courseProgress are only as consistent as whatever set them.
 */
package com.dravirex.viewmodel.pojo;

import com.dravirex.common.pojo.CourseProgress;
import com.dravirex.data.model.MetaCourse;

/**
 * A course as the screens show it, with its counts and progress.
 */
public class CoursePOJO {
    private int id;
    private String name;
    private String description;
    private String duration;
    /**
     * Stored exactly as the course gives it; unlike SubTopic.getImage_url, nothing here adds a
     * base URL in front.
     */
    private String image_name;
    private String introImage;
    private String introText;
    private int sequence;
    private boolean locked;
    private boolean complete;
    private int courseType;
    private int bhcSequesnce;
    /**
     * Stays 0, the int default, until setTotalQuizzes runs.
     */
    private int totalQuizzes;
    private int totalBytes;
    /**
     * Holds the reference getCourseProgress returned, not a copy, so changes made to that object
     * are seen through both holders.
     */
    private CourseProgress courseProgress;
    /**
     * Null until setCourseTypeText runs.
     */
    private String courseTypeText;

    /**
     * Leaves every field at its Java default (0, false or null), so a course built this way shows
     * only what its setters put in.
     */
    public CoursePOJO() {
    }

    /** Counts and the type title stay unset. */
    public CoursePOJO(MetaCourse course) {
        // Each value is read once from the course, so later changes to the MetaCourse's own fields
        // do not reach this object; only courseProgress is held by reference.
        id = course.getId();
        name = course.getName();
        description = course.getDescription();
        duration = course.getDuration();
        image_name = course.getImage_name();
        introImage = course.getIntroImage();
        introText = course.getIntroText();
        sequence = course.getSequence();
        locked = course.isLocked();
        complete = course.isComplete();
        courseType = course.getCourseType();
        bhcSequesnce = course.getBhcSequesnce();
        courseProgress = course.getCourseProgress();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setImage_name(String image_name) {
        this.image_name = image_name;
    }

    public void setIntroImage(String introImage) {
        this.introImage = introImage;
    }

    public void setIntroText(String introText) {
        this.introText = introText;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setBhcSequesnce(int bhcSequesnce) {
        this.bhcSequesnce = bhcSequesnce;
    }

    public int getTotalQuizzes() {
        return totalQuizzes;
    }

    public void setTotalQuizzes(int totalQuizzes) {
        this.totalQuizzes = totalQuizzes;
    }

    public int getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(int totalBytes) {
        this.totalBytes = totalBytes;
    }

    public CourseProgress getCourseProgress() {
        return courseProgress;
    }

    public void setCourseProgress(CourseProgress courseProgress) {
        this.courseProgress = courseProgress;
    }

    public String getCourseTypeText() {
        return courseTypeText;
    }

    public void setCourseTypeText(String courseTypeText) {
        this.courseTypeText = courseTypeText;
    }
}
