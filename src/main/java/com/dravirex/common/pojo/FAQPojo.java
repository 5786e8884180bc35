/*
 * Pairs a question with its answer lines; the list given is kept as is, so later changes to it
 * show through getAnswers.
 */
package com.dravirex.common.pojo;

import java.util.List;

/**
 * A question of meta_faq and its answer lines.
 */
public class FAQPojo {
    private final String question;
    private final List<String> answers;

    public FAQPojo(String question, List<String> answers) {
        this.question = question;
        this.answers = answers;
    }

    public String getQuestion() {
        return question;
    }

    public List<String> getAnswers() {
        return answers;
    }
}
