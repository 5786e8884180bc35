package com.dravirex.data.model;

/**
 * A feedback form unit (unit type 3, meta_feedback_form).
 */
public class MetaFeedbackForm extends MetaUnit {
}
