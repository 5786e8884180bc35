/*
 * A feedback form page built from its unit's id only; form, questions and filled are public fields
 * that stay null or false until the caller assigns them.
 */
package com.dravirex.viewmodel.pojo;

import com.dravirex.data.model.MetaContent;
import com.dravirex.data.model.MetaUnit;

import java.util.List;

/**
 * A feedback form page: the form, its questions and whether it was already answered.
 */
public class FeedbackFormPojo {
    public int id;
    public MetaContent form;
    public List<MetaContent> questions;
    public boolean filled;

    public FeedbackFormPojo(MetaUnit unit) {
        id = unit.getId();
    }
}
