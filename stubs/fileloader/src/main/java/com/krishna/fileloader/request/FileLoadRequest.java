// Stand-in for com.krishna.fileloader (not in any registry): own code written from its callers
// (CategoryRecyclerAdapter, SpotlightRecyclerAdapter), not from the real library.
package com.krishna.fileloader.request;

import java.io.File;

/** A URL and the folder its file is kept in. */
public class FileLoadRequest {
    public final String url;
    public final File dir;

    public FileLoadRequest(String url, File dir) {
        this.url = url;
        this.dir = dir;
    }
}
