/*
 * Loads one poster row by id from meta_posters and types it as a poster; the result is null when
 * absent. FileManager also reads this table for image URLs.
 */
package com.dravirex.data.model;

import com.dravirex.data.db_handler.ContentDbHandler;

/**
 * A poster (meta_posters).
 */
public class MetaContentPosters extends MetaContent {

    public static MetaContentPosters getContentForId(ContentDbHandler contentDbHandler, int contentId) {
        return load(contentDbHandler.getReadableDatabase(), "meta_posters", contentId, MetaContentUnit.TYPE_POSTER, new MetaContentPosters());
    }
}
