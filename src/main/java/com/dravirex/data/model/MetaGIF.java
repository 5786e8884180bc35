/*
 * Reads the GIF with the given content id from the meta_gifs table through MetaContent.load,
 * tagged as a GIF unit.
 */
package com.dravirex.data.model;

import com.dravirex.data.db_handler.ContentDbHandler;

/**
 * A GIF (meta_gifs).
 */
public class MetaGIF extends MetaContent {

    public static MetaGIF getContentForId(ContentDbHandler contentDbHandler, int contentId) {
        return load(contentDbHandler.getReadableDatabase(), "meta_gifs", contentId, MetaContentUnit.TYPE_GIF, new MetaGIF());
    }
}
