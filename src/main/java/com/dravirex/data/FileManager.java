/*
 * Works out which content files still need downloading. It reads every poster, GIF and PDF URL
 * from the content database and keeps each URL whose file, named by the URL's last path segment,
 * is missing from the app's private content folder.
 */
package com.dravirex.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.dravirex.common.pojo.DownloadList;
import com.dravirex.data.db_handler.ContentDbHandler;

import java.io.File;

/**
 * Content files (poster and GIF images, PDFs) kept in the app's "content" folder.
 */
public class FileManager {
    private static final String CONTENT_FOLDER = "content";
    private static final String[] FILE_QUERIES = {
            "SELECT image_url FROM meta_posters", "SELECT image_url FROM meta_gifs", "SELECT pdf_url FROM meta_pdfs"};
    private final Context context;

    public FileManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The files the content names that are not yet in the content folder. */
    public DownloadList getContentDownloadList(ContentDbHandler contentDbHandler) {
        DownloadList list = new DownloadList();
        // Local files are matched by name only, so two URLs that end in the same segment both
        // count as present once either file exists.
        File folder = new File(context.getFilesDir(), CONTENT_FOLDER);
        SQLiteDatabase db = contentDbHandler.getReadableDatabase();
        for (String query : FILE_QUERIES)
            try (Cursor c = db.rawQuery(query, null)) {
                while (c.moveToNext()) {
                    String url = c.getString(0);
                    // Empty or null URLs are skipped. A URL listed by more than one table is added
                    // once, and the contains check scans the list for every row.
                    if (!TextUtils.isEmpty(url) && !list.getUrls().contains(url)
                            && !new File(folder, Uri.parse(url).getLastPathSegment()).exists())
                        list.getUrls().add(url);
                }
            }
        return list;
    }
}
