package com.dravirex.viewmodel.pojo;

import com.dravirex.data.model.MetaUnit;

/**
 * A feedback form page.
 */
public class FeedbackFormPojo {
    private final int id;

    public FeedbackFormPojo(MetaUnit unit) {
        id = unit.getId();
    }
}
