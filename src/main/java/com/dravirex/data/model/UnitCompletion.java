/*
 * Stores a unit's completion and cascades it upward. After writing the unit row, it checks every
 * sub-topic holding that unit, and if all of a sub-topic's units are complete it marks that
 * sub-topic complete in OverallCompletion. It then re-checks each course that reaches the
 * sub-topic through its topics, using MetaCourse.getProgress. Mappings are read from the content
 * database and completions from the user database.
 */
package com.dravirex.data.model;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.common.pojo.CourseProgress;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;

/**
 * A completed unit, kept in the user database with its score and attempts.
 */
public class UnitCompletion {
    public static final String TABLE_NAME = "unit_completion";

    /** Null when the unit is not complete. */
    public static UnitCompletion getUnitIfComplete(UserSpecificDbHandler userDbHandler, int unitId, int unitType) {
        // The returned object is a fresh UnitCompletion that carries nothing from the row. Callers
        // can only test it against null.
        return DatabaseUtils.queryNumEntries(userDbHandler.getReadableDatabase(), TABLE_NAME, "unit_id=? AND unit_type=?",
                new String[]{String.valueOf(unitId), String.valueOf(unitType)}) > 0 ? new UnitCompletion() : null;
    }

    /** The attempts stored with the unit's completion; 0 when it is not complete. */
    public static int getAttempts(UserSpecificDbHandler userDbHandler, int unitId, int unitType) {
        // Because first falls back to 0, an incomplete unit and a unit stored with 0 attempts give
        // the same answer.
        return Rows.first(userDbHandler.getReadableDatabase(), 0, "SELECT attempts FROM " + TABLE_NAME +
                " WHERE unit_id=? AND unit_type=?", unitId, unitType);
    }

    /**
     * Records the unit complete; each sub-topic whose units are then all complete is completed too,
     * and so is each course whose unlocked sub-topics are then all complete.
     */
    public static void setUnitComplete(UserSpecificDbHandler userDbHandler, ContentDbHandler contentDbHandler, int unitId,
                                       int unitType, long time, boolean sync, int score, int attempts) {
        ContentValues values = new ContentValues();
        values.put("unit_id", unitId);
        values.put("unit_type", unitType);
        values.put("time", time);
        values.put("sync", sync ? 1 : 0);
        values.put("score", score);
        values.put("attempts", attempts);
        // With a unique key on the unit, completing it again overwrites its time, score, attempts
        // and sync flag.
        userDbHandler.getWritableDatabase().insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);

        // The cascade starts only after the unit row is written, so the checks below already count
        // this unit as complete.
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        // DISTINCT checks each sub-topic once even if the unit is mapped into it more than once. A
        // unit shared by several sub-topics is checked in each of them.
        for (int[] subTopic : Rows.ints(db, "SELECT DISTINCT sub_topic_id FROM mapping_unit_to_sub_topic " +
                "WHERE unit_id=? AND unit_type=?", unitId, unitType)) {
            boolean allDone = true;
            for (int[] unit : Rows.ints(db, "SELECT unit_id, unit_type FROM mapping_unit_to_sub_topic WHERE sub_topic_id=?", subTopic[0])) {
                // Every unit is queried even after one is found incomplete. Example: with three
                // units of which two are complete, allDone ends false and the sub-topic is
                // skipped.
                allDone &= getUnitIfComplete(userDbHandler, unit[0], unit[1]) != null;
            }
            if (!allDone) continue;
            // The sub-topic and course records reuse the unit's completion time and are written
            // with sync false, so the next upload picks them up.
            OverallCompletion.updateItemComplete(userDbHandler, subTopic[0], OverallCompletion.TYPE_SUB_TOPIC, time, false);
            for (int[] course : Rows.ints(db, "SELECT DISTINCT mttc.course_id FROM mapping_topic_to_course AS mttc " +
                    "JOIN mapping_sub_topic_to_topic AS mstt ON mstt.topic_id = mttc.topic_id WHERE mstt.sub_topic_id=?", subTopic[0])) {
                CourseProgress progress = MetaCourse.getProgress(userDbHandler, contentDbHandler, course[0]);
                // A course is completed when the completed count reported by getProgress reaches
                // its total count.
                if (progress.getCompletedSubTopics() == progress.getTotalSubTopics()) {
                    OverallCompletion.updateItemComplete(userDbHandler, course[0], OverallCompletion.TYPE_CHALLENGE, time, false);
                }
            }
        }
    }
}
