package com.dravirex.viewmodel.pojo;

import com.dravirex.data.model.MetaUnit;

/**
 * A feedback form page.
 */
public class FeedbackFormPojo {
    public FeedbackFormPojo(MetaUnit unit) {
    }
}
