/*
 * Stores answers to feedback form questions in the user-specific database and tracks which answers
 * still need syncing. Each row is one answer, keyed by course, topic, sub-topic, question, content
 * type and form id, with a sync flag that defaults to 0. Callers write answers with insert and
 * test for an existing form with isFeedbackFormFilled. They read pending rows as FeedbackEntity
 * objects with getAllFeedbackToSync, then mark them with setSyncFlag.
 */
package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.dravirex.data.db_handler.UserSpecificDbHandler;

import java.util.ArrayList;
import java.util.List;

public class MetaFeedback {
    public static final String TABLE_NAME = "feedback";
    public static final String COLUMN_SUB_TOPIC_ID = "sub_topic_id";
    public static final String COLUMN_COURSE_ID = "course_id";
    public static final String COLUMN_TOPIC_ID = "topic_id";
    public static final String COLUMN_CONTENT_TYPE = "content_type";
    public static final String COLUMN_FEEDBACK_FORM_ID = "id_feedback_form";
    public static final String COLUMN_QUESTION_ID = "question_id";
    public static final String COLUMN_ANSWER = "answer";
    public static final String COLUMN_SYNC = "sync";
    /**
     * Values stored in the content_type column to say what level a form belongs to; insert takes
     * one as formType.
     */
    public static final int TYPE_COURSE = 1;
    public static final int TYPE_TOPIC = 2;
    public static final int TYPE_SUB_TOPIC = 3;
    public static final int TYPE_GENERAL = 4;


    /**
     * The composite primary key allows one answer per question per form at each course, topic,
     * sub-topic and type combination; writing the same key again is the conflict handled in
     * insert.
     */
    public static final String QUERY_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + "(" +
            COLUMN_SUB_TOPIC_ID + " INTEGER," +
            COLUMN_COURSE_ID + " INTEGER," +
            COLUMN_TOPIC_ID + " INTEGER," +
            COLUMN_CONTENT_TYPE + " INTEGER," +
            COLUMN_FEEDBACK_FORM_ID + " INTEGER," +
            COLUMN_QUESTION_ID + " INTEGER," +
            COLUMN_ANSWER + " TEXT," +
            COLUMN_SYNC + " INTEGER DEFAULT 0," +
            "PRIMARY KEY(" + COLUMN_COURSE_ID + "," + COLUMN_TOPIC_ID + "," + COLUMN_SUB_TOPIC_ID + "," + COLUMN_QUESTION_ID + "," + COLUMN_CONTENT_TYPE + "," + COLUMN_FEEDBACK_FORM_ID + ")" +
            ");";

    /**
     * Projection for getAllFeedbackToSync; every column is read back by name, so the order here is
     * free.
     */
    public static final String[] COLUMNS = {
            COLUMN_SUB_TOPIC_ID,
            COLUMN_COURSE_ID,
            COLUMN_TOPIC_ID,
            COLUMN_CONTENT_TYPE,
            COLUMN_FEEDBACK_FORM_ID,
            COLUMN_QUESTION_ID,
            COLUMN_ANSWER,
            COLUMN_SYNC
    };

    public static void insert(@NonNull UserSpecificDbHandler userDbHandler,
                              int courseId,
                              int topicId,
                              int subTopicsId,
                              int feedbackFormId,
                              int questionId,
                              String answer,
                              int formType,
                              int syncFlag) {
        SQLiteDatabase db = userDbHandler.getWritableDatabase();
        ContentValues feedbackData = new ContentValues();
        feedbackData.put(COLUMN_SUB_TOPIC_ID, subTopicsId);
        feedbackData.put(COLUMN_COURSE_ID, courseId);
        feedbackData.put(COLUMN_TOPIC_ID, topicId);
        feedbackData.put(COLUMN_CONTENT_TYPE, formType);
        feedbackData.put(COLUMN_FEEDBACK_FORM_ID, feedbackFormId);
        feedbackData.put(COLUMN_QUESTION_ID, questionId);
        feedbackData.put(COLUMN_ANSWER, answer);
        feedbackData.put(COLUMN_SYNC, syncFlag);
        // CONFLICT_REPLACE removes any row with the same six key values and inserts this one, so
        // answering a question again overwrites the answer and sets sync to the given syncFlag.
        db.insertWithOnConflict(TABLE_NAME, null, feedbackData, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public static boolean setSyncFlag(@NonNull UserSpecificDbHandler userDbHandler,
                                      int subTopicId,
                                      int contentType, int feedbackFormId) {
        SQLiteDatabase db = userDbHandler.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_SYNC, 1);
        // Matches on sub-topic, content type and form id only, so every question row of that form
        // is marked, whatever course or topic ids are stored with it.
        String query = COLUMN_SUB_TOPIC_ID + "=? AND " + COLUMN_CONTENT_TYPE + "=? AND " + COLUMN_FEEDBACK_FORM_ID + "=?";
        String[] args = {String.valueOf(subTopicId), String.valueOf(contentType), String.valueOf(feedbackFormId)};
        // Only the sync column changes, so no key column moves; the result is true when at least
        // one row matched, even if it was already marked 1.
        int rowsAffected = db.updateWithOnConflict(TABLE_NAME, contentValues, query, args, SQLiteDatabase.CONFLICT_REPLACE);
        return (rowsAffected > 0);
    }

    public static boolean isFeedbackFormFilled(@NonNull UserSpecificDbHandler userDbHandler,
                                               int subTopicId, int formType,
                                               int feedbackFormId) {
        SQLiteDatabase db = userDbHandler.getWritableDatabase();
        boolean res = false;
        String query = COLUMN_FEEDBACK_FORM_ID + "=? AND " + COLUMN_SUB_TOPIC_ID + "=? AND " + COLUMN_CONTENT_TYPE + "=?";
        String[] args = {String.valueOf(feedbackFormId), String.valueOf(subTopicId), String.valueOf(formType)};
        // A null projection fetches all columns, but only the existence of a first row matters:
        // one saved answer for the form at that sub-topic and type makes the result true.
        Cursor cursor = db.query(TABLE_NAME, null, query, args, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            res = true;
        }
        if (cursor != null) cursor.close();
        return res;
    }

    public static List<FeedbackEntity> getAllFeedbackToSync(@NonNull UserSpecificDbHandler userDbHandler, boolean fetchAll) {
        List<FeedbackEntity> feedbackList = new ArrayList<>();
        SQLiteDatabase db = userDbHandler.getWritableDatabase();
        // With fetchAll set, every stored answer is returned; otherwise only rows whose sync flag
        // is still 0, such as those saved with syncFlag 0 and not yet passed to setSyncFlag.
        String whereClause = fetchAll ? null : COLUMN_SYNC + "=0";
        Cursor cursor = db.query(TABLE_NAME, COLUMNS, whereClause, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int courseId = cursor.getInt(cursor.getColumnIndex(COLUMN_COURSE_ID));
                int topicId = cursor.getInt(cursor.getColumnIndex(COLUMN_TOPIC_ID));
                int subTopicId = cursor.getInt(cursor.getColumnIndex(COLUMN_SUB_TOPIC_ID));
                int feedbackFormId = cursor.getInt(cursor.getColumnIndex(COLUMN_FEEDBACK_FORM_ID));
                int questionId = cursor.getInt(cursor.getColumnIndex(COLUMN_QUESTION_ID));
                int feedBackType = cursor.getInt(cursor.getColumnIndex(COLUMN_CONTENT_TYPE));
                String answer = cursor.getString(cursor.getColumnIndex(COLUMN_ANSWER));
                int sync = cursor.getInt(cursor.getColumnIndex(COLUMN_SYNC));
                // The constructor's argument order differs from the column order above: question
                // id first, then form, sub-topic, topic, course, type, answer and sync.
                FeedbackEntity feedbackEntity = new FeedbackEntity(questionId, feedbackFormId, subTopicId, topicId, courseId, feedBackType, answer, sync);
                feedbackList.add(feedbackEntity);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return feedbackList;
    }


    public static boolean insert(@NonNull UserSpecificDbHandler userDbHandler, int courseId, int topicId, int subTopicId, String courseFeedback, int formId) {
        return true;
    }
}
