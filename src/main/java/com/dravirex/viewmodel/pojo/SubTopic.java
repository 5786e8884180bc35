/*
 * Copies a sub-topic's name, completion flag and image name, and builds the image's address when
 * asked for it.
 */
package com.dravirex.viewmodel.pojo;

import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.model.MetaSubTopic;

/**
 * A sub-topic's name, completion and image address.
 */
public class SubTopic {
    private String name;
    private boolean completed;
    private String imageName;

    public static SubTopic copyFrom(MetaSubTopic metaSubTopic) {
        SubTopic subTopic = new SubTopic();
        subTopic.name = metaSubTopic.getName();
        subTopic.completed = metaSubTopic.isCompleted();
        subTopic.imageName = metaSubTopic.getImage_name();
        return subTopic;
    }

    public String getName() {
        return name;
    }

    public boolean isCompleted() {
        return completed;
    }

    /** The image name is a path under the server's base URL. */
    public String getImage_url() {
        // The base URL is read on every call rather than at copy time, so changing
        // RunTimeAppConfig's base URL changes the address returned. HomeScreensTest switches it
        // between two binds and relies on this.
        return RunTimeAppConfig.getInstance().getBaseUrl() + imageName;
    }
}
