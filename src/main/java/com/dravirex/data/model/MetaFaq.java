/*
 * Turns meta_faq rows into FAQ entries in question_no order, each holding the question text and
 * its non-empty answer lines.
 */
package com.dravirex.data.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.dravirex.common.pojo.FAQPojo;
import com.dravirex.data.db_handler.ContentDbHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Questions of meta_faq with their answer lines.
 */
public class MetaFaq {
    /** In question order; empty answer lines are left out. */
    public static List<FAQPojo> getAllFaq(ContentDbHandler contentDbHandler) {
        List<FAQPojo> list = new ArrayList<>();
        Cursor c = contentDbHandler.getReadableDatabase().rawQuery("SELECT question, answer_topline, answer1, answer2, " +
                "answer3, answer4, answer_bottomline FROM meta_faq ORDER BY question_no", null);
        while (c.moveToNext()) {
            List<String> answers = new ArrayList<>();
            // Column 0 is the question, so answer lines start at index 1 and keep column order:
            // top line, answers 1 to 4, bottom line. A row whose answer columns are all empty or
            // null still yields an entry, with an empty list.
            for (int i = 1; i < c.getColumnCount(); i++)
                if (!TextUtils.isEmpty(c.getString(i))) answers.add(c.getString(i));
            list.add(new FAQPojo(c.getString(0), answers));
        }
        c.close();
        return list;
    }
}
