/*
 * Lists a quiz's question rows as generic MetaContent items, ordered by their row id, for the
 * caller to read by column name.
 */
package com.dravirex.data.model;

import com.dravirex.data.db_handler.ContentDbHandler;

import java.util.List;

/**
 * A quiz unit (unit type 2, meta_quiz_unit).
 */
public class MetaQuizUnit extends MetaUnit {

    /** The quiz's rows of meta_quiz_questions (question, choices, answer from 1, contribution). */
    public static List<MetaContent> getQuestions(ContentDbHandler contentDbHandler, int quizId) {
        return MetaContent.rows(contentDbHandler.getReadableDatabase(), "meta_quiz_questions", "quiz_id=?",
                "id_meta_quiz_questions", quizId);
    }
}
