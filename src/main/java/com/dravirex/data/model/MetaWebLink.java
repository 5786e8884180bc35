/*
 * Loads one web link row from meta_web_link by content id through MetaContent.load, passing the
 * web-link type code and a fresh instance to fill.
 */
package com.dravirex.data.model;

import com.dravirex.data.db_handler.ContentDbHandler;

/**
 * A web link (meta_web_link).
 */
public class MetaWebLink extends MetaContent {

    public static MetaWebLink getContentForId(ContentDbHandler contentDbHandler, int contentId) {
        return load(contentDbHandler.getReadableDatabase(), "meta_web_link", contentId, MetaContentUnit.TYPE_WEB_LINK, new MetaWebLink());
    }
}
