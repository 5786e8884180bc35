/*
 * Holds the base URL and the analytics switch and id in one lazily created shared instance.
 * Callers fill it through setBaseUrl and setAnalytics and read it through the getters. Until those
 * setters run, the fields keep Java defaults: null, false and 0.
 */
package com.dravirex.common.pojo;

public class RunTimeAppConfig {
    private String baseUrl;
    private boolean isAnalyticsEnabled;
    private int analyticsId;

    private static RunTimeAppConfig INSTANCE;

    public static RunTimeAppConfig getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new RunTimeAppConfig();
        }
        return INSTANCE;
    }

    private RunTimeAppConfig() {
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setAnalytics(boolean isAnalyticsEnabled, int analyticsId) {
        this.isAnalyticsEnabled = isAnalyticsEnabled;
        this.analyticsId = analyticsId;
    }

    public boolean isAnalyticsEnabled() {
        return isAnalyticsEnabled;
    }

    public int getAnalyticsId() {
        return analyticsId;
    }
}
