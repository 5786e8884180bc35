/*
 * A mutable list of URLs that callers fill through the returned list itself.
 */
package com.dravirex.common.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * Files of the content still to be downloaded.
 */
public class DownloadList {
    private final List<String> urls = new ArrayList<>();

    public List<String> getUrls() {
        return urls;
    }
}
