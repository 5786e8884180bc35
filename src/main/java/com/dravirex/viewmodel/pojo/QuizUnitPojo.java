/*
 * A quiz page keyed by its unit's id; the public questions list stays null until the caller
 * assigns it.
 */
package com.dravirex.viewmodel.pojo;

import com.dravirex.data.model.MetaContent;
import com.dravirex.data.model.MetaUnit;

import java.util.List;

/**
 * A quiz unit page and its questions.
 */
public class QuizUnitPojo {
    public int id;
    public List<MetaContent> questions;

    public QuizUnitPojo(MetaUnit unit) {
        id = unit.getId();
    }
}
