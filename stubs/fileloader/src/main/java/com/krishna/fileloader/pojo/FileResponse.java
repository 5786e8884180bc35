// Stand-in for com.krishna.fileloader (not in any registry): own code written from its callers
// (CategoryRecyclerAdapter, SpotlightRecyclerAdapter), not from the real library.
package com.krishna.fileloader.pojo;

public class FileResponse<T> {
    private final T body;

    public FileResponse(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }
}
