package com.dravirex.viewmodel.pojo;

import com.dravirex.data.model.MetaUnit;

/**
 * A quiz unit page.
 */
public class QuizUnitPojo {
    public int id;

    public QuizUnitPojo(MetaUnit unit) {
        id = unit.getId();
    }
}
