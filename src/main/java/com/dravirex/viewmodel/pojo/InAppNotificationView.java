/*
 * An immutable pair of a past notification's name and its creation text; createdAt is kept exactly
 * as passed and is not reformatted here.
 */
package com.dravirex.viewmodel.pojo;

/**
 * A past in-app notification as the settings list shows it.
 */
public class InAppNotificationView {
    private final String name;
    private final String createdAt;

    public InAppNotificationView(String name, String createdAt) {
        this.name = name;
        this.createdAt = createdAt;
    }

    public String getName() {
        return name;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
