// Stand-in for com.krishna.fileloader (not in any registry): own code written from its callers
// (CategoryRecyclerAdapter, SpotlightRecyclerAdapter), not from the real library.
package com.krishna.fileloader.listener;

import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;

/** Called on the main thread when a file is ready or could not be loaded. */
public interface FileRequestListener<T> {
    void onLoad(FileLoadRequest request, FileResponse<T> response);

    void onError(FileLoadRequest request, Throwable t);
}
