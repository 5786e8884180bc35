/*
 * Loads one PDF row by id from meta_pdfs and types it as a PDF; the result is null when absent.
 * meta_pdfs is also one of the tables FileManager reads for download URLs.
 */
package com.dravirex.data.model;

import com.dravirex.data.db_handler.ContentDbHandler;

/**
 * A PDF (meta_pdfs).
 */
public class MetaContentPdf extends MetaContent {

    public static MetaContentPdf getContentForId(ContentDbHandler contentDbHandler, int contentId) {
        return load(contentDbHandler.getReadableDatabase(), "meta_pdfs", contentId, MetaContentUnit.TYPE_PDF, new MetaContentPdf());
    }
}
