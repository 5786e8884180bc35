/*
 * Wraps a unit page's content items in view objects and keeps their order. In the same pass it
 * tallies posters and PDFs into the caller's AnalyticsDataPojo.
 */
package com.dravirex.viewmodel.pojo;

import com.dravirex.data.model.MetaContent;
import com.dravirex.data.model.MetaContentUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * One content item of a unit page.
 */
public class ContentPojo {
    private final MetaContent content;

    private ContentPojo(MetaContent content) {
        this.content = content;
    }

    /** Also counts the posters and PDFs into analyticsData. */
    public static List<ContentPojo> copyFrom(List<MetaContent> contents, AnalyticsDataPojo analyticsData) {
        List<ContentPojo> list = new ArrayList<>();
        for (MetaContent content : contents) {
            // The counters are only ever added to, so reusing one AnalyticsDataPojo counts the
            // items again. Items of any other type are wrapped but not counted.
            if (content.getContent_type() == MetaContentUnit.TYPE_POSTER) analyticsData.postersAvailable++;
            else if (content.getContent_type() == MetaContentUnit.TYPE_PDF) analyticsData.pdfsAvailable++;
            list.add(new ContentPojo(content));
        }
        return list;
    }

    public MetaContent getContent() {
        return content;
    }
}
