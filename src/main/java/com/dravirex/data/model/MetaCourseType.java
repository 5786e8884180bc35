/*
 * Reads course-type rows from the content database, either as a list of MetaCourseType objects or
 * as a single title. Both static lookups open a readable database from the ContentDbHandler and
 * query meta_course_type with the projection in Column.columns. They copy values out of the cursor
 * and close it before returning. The instance fields are plain holders filled by those lookups.
 */
package com.dravirex.data.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;

import com.dravirex.data.db_handler.ContentDbHandler;

import java.util.ArrayList;
import java.util.List;

public class MetaCourseType {
    public static final String TABLE_NAME = "meta_course_type";
    private int idCourseType;
    private String title;
    private String imageUrl;
    private String createdAt;
    private String updatedAt;

    /**
     * Returns the title of the first row whose id matches, or an empty string when the cursor is
     * null or has no rows, so an id absent from the table yields "". The id is an int, so the
     * concatenated filter is a plain integer literal.
     */
    public static String getTitleForCourseType(@NonNull ContentDbHandler dbHandler, int courseTypeId) {
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, Column.columns, Column.COL_ID_COURSE_TYPE + "=" + courseTypeId, null, null, null, null);
        String typeTitle = "";
        if (cursor != null && cursor.moveToFirst()) {
            typeTitle = cursor.getString(cursor.getColumnIndex(Column.COL_TITLE));
        }
        if (cursor != null) cursor.close();
        return typeTitle;
    }

    public static List<MetaCourseType> getCourseTypes(@NonNull ContentDbHandler dbHandler) {
        List<MetaCourseType> typeList = new ArrayList<>();
        SQLiteDatabase db = dbHandler.getReadableDatabase();
        // A null selection returns every row in the table, in whatever order SQLite gives them.
        Cursor cursor = db.query(TABLE_NAME, Column.columns, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MetaCourseType type = new MetaCourseType();
                type.setTitle(cursor.getString(cursor.getColumnIndex(Column.COL_TITLE)));
                type.setImageUrl(cursor.getString(cursor.getColumnIndex(Column.COL_IMG_URL)));
                // Only id, title and image URL are copied, so createdAt and updatedAt stay null on
                // objects built here; an empty table gives an empty list, not null.
                type.setIdCourseType(cursor.getInt(cursor.getColumnIndex(Column.COL_ID_COURSE_TYPE)));
                typeList.add(type);
            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
        return typeList;

    }

    public int getIdCourseType() {
        return this.idCourseType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getUpdatedAt() {
        return this.updatedAt;
    }

    public void setIdCourseType(int idCourseType) {
        this.idCourseType = idCourseType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public static class Column {
        public static final String COL_ID_COURSE_TYPE = "id_course_type";
        public static final String COL_TITLE = "title";
        public static final String COL_IMG_URL = "image_url";
        public static final String COL_CREATED_AT = "created_at";
        public static final String COL_UPDATED_AT = "updated_at";

        /**
         * Projection used by both queries; each value is looked up by name with getColumnIndex, so
         * the order here has no effect on reads.
         */
        public static final String[] columns = {COL_ID_COURSE_TYPE, COL_TITLE, COL_IMG_URL, COL_CREATED_AT, COL_UPDATED_AT};
    }
}
