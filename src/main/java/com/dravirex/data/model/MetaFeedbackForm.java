/*
 * Reads a feedback form's header row and its question rows from the content database as generic
 * MetaContent items, whose values are read by column name.
 */
package com.dravirex.data.model;

import com.dravirex.data.db_handler.ContentDbHandler;

import java.util.List;

/**
 * A feedback form unit (unit type 3, meta_feedback_form).
 */
public class MetaFeedbackForm extends MetaUnit {

    /** The form's row (form_header, form_description); an empty item when there is none. */
    public static MetaContent getForm(ContentDbHandler contentDbHandler, int formId) {
        // No ordering is given, so if several rows share the form id, whichever row SQLite returns
        // first is used. The empty MetaContent returned for a missing form gives null for every
        // column.
        List<MetaContent> rows = MetaContent.rows(contentDbHandler.getReadableDatabase(), "meta_feedback_form",
                "id_feedback_form=?", null, formId);
        return rows.isEmpty() ? new MetaContent() : rows.get(0);
    }

    /** The form's rows of meta_feedback_questions (question, options, is_mandatory). */
    public static List<MetaContent> getQuestions(ContentDbHandler contentDbHandler, int formId) {
        return MetaContent.rows(contentDbHandler.getReadableDatabase(), "meta_feedback_questions", "id_feedback_form=?",
                "question_id", formId);
    }
}
