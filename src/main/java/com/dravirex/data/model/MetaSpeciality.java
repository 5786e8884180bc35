/*
 * Loads one speciality page by id and types it as a speciality. The result is null both when the
 * id has no row and when the query throws SQLiteException.
 */
package com.dravirex.data.model;

import android.database.sqlite.SQLiteException;

import com.dravirex.data.db_handler.ContentDbHandler;

/**
 * A speciality page (meta_speciality_page).
 */
public class MetaSpeciality extends MetaContent {

    /** ContentDbHandler.onCreate drops meta_speciality_page and never creates it: then there is none. */
    public static MetaSpeciality getContentForId(ContentDbHandler contentDbHandler, int contentId) {
        try {
            return load(contentDbHandler.getReadableDatabase(), "meta_speciality_page", contentId, MetaContentUnit.TYPE_SPECIALITY, new MetaSpeciality());
        } catch (SQLiteException e) {
            return null;
        }
    }
}
