/*
 * Reads content metadata from the content database. getContentsForUnit walks a unit's content
 * mapping rows in sequence order and builds a typed content object for each one by dispatching on
 * the stored type code. The static count queries join course to topic to sub-topic to unit
 * mappings and count only material under unlocked sub-topics. Poster and unit-type codes in those
 * queries use the constants declared here.
 */
package com.dravirex.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dravirex.data.db_handler.ContentDbHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One unit will have many content.
 */

@SuppressWarnings("all")
public class MetaContentUnit extends MetaUnit implements Serializable {

    public static final String TABLE_NAME = "meta_content_unit";


    /**
     * These codes are matched against the content_type column of mapping_content_to_unit.
     */
    public static final int TYPE_POSTER = 1;
    public static final int TYPE_PDF = 2;
    public static final int TYPE_SPECIALITY = 3;
    public static final int TYPE_ACTIVE_CONTENT = 4;
    public static final int TYPE_WEB_LINK = 5;
    public static final int TYPE_GIF = 6;

    private List<MetaContent> contentList;


    /**
     * Opens through the handler's counted openDatabase and never closes the database, only the
     * cursor. Returns an empty list when the unit has no mapping rows.
     */
    public static List<MetaContent> getContentsForUnit(ContentDbHandler contentDbHandler, int unitId, int subTopicId) {
        List<MetaContent> list = new ArrayList<>();
        SQLiteDatabase db = contentDbHandler.openDatabase();

        String whereClause = "unit_id=?";
        String orderBy = "sequence ASC";

        Cursor cursor = db.query(
                "mapping_content_to_unit",
                MappingTables.ColumnsMappingContent.columns,
                whereClause,
                new String[]{String.valueOf(unitId)},
                null,
                null,
                orderBy
        );

        if (cursor != null && cursor.moveToFirst()) {
            do {
                int contentType = cursor.getInt(cursor.getColumnIndex("content_type"));
                int contentId = cursor.getInt(cursor.getColumnIndex("content_id"));
                MetaContent metaContent = null;
                // A type code not listed here leaves metaContent null, so that row is skipped.
                switch (contentType){
                    case TYPE_POSTER:
                        metaContent = MetaContentPosters.getContentForId(contentDbHandler, contentId);
                        break;
                    case TYPE_PDF:
                        metaContent = MetaContentPdf.getContentForId(contentDbHandler, contentId);
                        break;
                    case TYPE_SPECIALITY:
                        metaContent = MetaSpeciality.getContentForId(contentDbHandler, contentId);
                        break;
                    case TYPE_ACTIVE_CONTENT:
                        // The style is looked up again for every active-content row of the same
                        // sub-topic.
                        int styleId = MetaSubTopic.getStyleIdForSubTopic(contentDbHandler, subTopicId);
                        metaContent = MetaActiveContent.getContentForId(contentDbHandler, contentId,styleId);
                        break;
                    case TYPE_WEB_LINK:
                        metaContent = MetaWebLink.getContentForId(contentDbHandler, contentId);
                        break;

                    case TYPE_GIF:
                        metaContent = MetaGIF.getContentForId(contentDbHandler, contentId);
                        break;

                }


                if (metaContent != null) {
                    // Stamps the requested unit id on each item so callers can tell which unit it
                    // came from.
                    metaContent.setUnitId(unitId);
                    list.add(metaContent);
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return list;
    }


    /**
     * Counts posters under unlocked sub-topics; DISTINCT keeps a poster mapped to several units
     * from counting twice, e.g. poster 7 in two unlocked units counts 1.
     */
    public  static  int  getTotalUnlockedPosters(ContentDbHandler contentDbHandler){
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        int total = 0;
        String table = "meta_course as mc " +
                "JOIN mapping_topic_to_course as mtc ON mtc.course_id = mc.id " +
                "JOIN mapping_sub_topic_to_topic as mstt ON mstt.topic_id = mtc.topic_id " +
                "JOIN mapping_unit_to_sub_topic as must ON must.sub_topic_id = mstt.sub_topic_id " +
                "JOIN mapping_content_to_unit as mcu ON mcu.unit_id = must.unit_id";
        String whereClause =  "mcu.content_type = ? AND mstt.locked = 0";
        String args[] = new String[]{String.valueOf(MetaContentUnit.TYPE_POSTER)};

        String[] selectionFields = {"COUNT(DISTINCT mcu.content_id)"};

        // A COUNT query yields one row, so moveToFirst succeeds and column 0 holds the total.
        Cursor c = db.query(table,selectionFields,whereClause,args,null,null,null);
        if(c!=null && c.moveToFirst()){
            total = c.getInt(0);
        }
        if(c!=null){
            c.close();
        }
        return total;

    }

    /**
     * Counts question ids in quiz units under unlocked sub-topics.
     */
    public  static  int  getTotalUnlockedQuestions(ContentDbHandler contentDbHandler){
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        int total = 0;
        String table = "meta_course as mc " +
                "JOIN mapping_topic_to_course as mtc ON mtc.course_id = mc.id " +
                "JOIN mapping_sub_topic_to_topic as mstt ON mstt.topic_id = mtc.topic_id " +
                "JOIN mapping_unit_to_sub_topic as must ON must.sub_topic_id = mstt.sub_topic_id " +
                "JOIN meta_quiz_unit as mqu ON mqu.id = must.unit_id " +
                "JOIN meta_quiz_questions as mqq ON mqu.id = mqq.quiz_id ";
        String whereClause =  "must.unit_type = ? AND mstt.locked = 0";
        String args[] = new String[]{String.valueOf(TYPE_QUIZ)};

        String[] selectionFields = {"mqq.id_meta_quiz_questions"};

        // The leading true makes the query SELECT DISTINCT, so the row count equals the number of
        // distinct question ids even when one quiz sits under several sub-topics.
        Cursor c = db.query(true,table,selectionFields,whereClause,args,null,null,null,null);
        if(c!=null ){
            total = c.getCount();
            c.close();
        }

        return total;

    }

    /**
     * Returns the number of question rows for the quiz, or 0 when none match.
     */
    public static int getNumberOfQuestionsInAQuiz(ContentDbHandler contentDbHandler, int quizId) {
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        int total = 0;
        Cursor c = db.query(
                "meta_quiz_questions",
                null,
                "quiz_id =?",
                new String[]{String.valueOf(quizId)},
                null,
                null,
                null
        );
        // getCount would also give 0 on an empty cursor; the moveToFirst guard leaves total at 0
        // in that case too.
        if(c!=null && c.moveToFirst()){
            total = c.getCount();
        }
        if(c!=null){
            c.close();
        }
        return total;
    }
    public List<MetaContent> getContentList() {
        return contentList;
    }

    public void setContentList(List<MetaContent> contentList) {
        this.contentList = contentList;
    }

    @Override
    public boolean equals(Object o) {
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
