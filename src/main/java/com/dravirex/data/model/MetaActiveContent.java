package com.dravirex.data.model;

import com.dravirex.data.db_handler.ContentDbHandler;

/**
 * An active content page (meta_active_content) with the style of its sub-topic
 * (meta_active_content_styles); the style is null when no style row has that id.
 */
public class MetaActiveContent extends MetaContent {
    private MetaContent style;

    public static MetaActiveContent getContentForId(ContentDbHandler contentDbHandler, int contentId, int styleId) {
        MetaActiveContent content = load(contentDbHandler.getReadableDatabase(), "meta_active_content", contentId,
                MetaContentUnit.TYPE_ACTIVE_CONTENT, new MetaActiveContent());
        if (content != null) {
            content.style = load(contentDbHandler.getReadableDatabase(), "meta_active_content_styles", styleId, 0, new MetaContent());
        }
        return content;
    }

    public MetaContent getStyle() {
        return style;
    }
}
