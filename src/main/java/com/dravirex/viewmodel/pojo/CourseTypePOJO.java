/*
 * Holds a course type's id, title and image URL as a serializable value copied from
 * MetaCourseType, with copy converting a whole list at once.
 */
package com.dravirex.viewmodel.pojo;

import com.dravirex.data.model.MetaCourseType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CourseTypePOJO implements Serializable {

    private int idCourseType;

    private String title;

    private String imageUrl;

    /**
     * Leaves id at 0 and title and imageUrl null until the setters run.
     */
    public CourseTypePOJO() {

    }

    public CourseTypePOJO(MetaCourseType metaCourseType) {
        // Copies through the setters; the source must not be null.
        setIdCourseType(metaCourseType.getIdCourseType());
        setTitle(metaCourseType.getTitle());
        setImageUrl(metaCourseType.getImageUrl());
    }


    public int getIdCourseType() {
        return idCourseType;
    }

    public void setIdCourseType(int idCourseType) {
        this.idCourseType = idCourseType;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public static List<CourseTypePOJO> copy(List<MetaCourseType> metaCourseTypes) {
        // Returns a new list, one POJO per entry in input order; an empty input gives an empty
        // list.
        List<CourseTypePOJO> courseTypePOJOList = new ArrayList<>();
        for(MetaCourseType metaCourseType: metaCourseTypes) {
            CourseTypePOJO courseTypePOJO = new CourseTypePOJO(metaCourseType);
            courseTypePOJOList.add(courseTypePOJO);
        }
        return courseTypePOJOList;
    }
}
