/*
 * Loads one active content page by id through MetaContent.load and tags it with the active-content
 * type. The result is null when no row has that id.
 */
package com.dravirex.data.model;

import com.dravirex.data.db_handler.ContentDbHandler;

/**
 * An active content page (meta_active_content).
 */
public class MetaActiveContent extends MetaContent {

    public static MetaActiveContent getContentForId(ContentDbHandler contentDbHandler, int contentId, int styleId) {
        return load(contentDbHandler.getReadableDatabase(), "meta_active_content", contentId,
                MetaContentUnit.TYPE_ACTIVE_CONTENT, new MetaActiveContent());
    }
}
