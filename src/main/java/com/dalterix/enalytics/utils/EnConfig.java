/*
 * Holds the settings one Enalytics instance reads while running: the app id and upload URLs put
 * into each request, the ids sent with properties, the batch size and the opt-out flag. Only the
 * opt-out flag is volatile; the other fields have no synchronization.
 */
package com.dalterix.enalytics.utils;

/**
 * Settings of one Enalytics instance.
 */
public class EnConfig {
    private int appId;
    private String eventsUrl;
    private String propertiesUrl;
    private int minimumSessionDuration;
    private int sessionTimeoutDuration;
    /**
     * Sent as user_id with the properties when a flush message carries no ids of its own.
     */
    private String uniqueueId;
    /**
     * Sent as distinctid in that same case.
     */
    private String distinctId;
    /**
     * Number of stored events read and posted per request, 50 unless set; it goes straight into
     * the query's LIMIT, so at 0 a flush sends no events.
     */
    private int eventsBatchLimit = 50;
    /**
     * Volatile because PeopleImp reads it on the calling thread while it may be set on another, so
     * the next check sees a change without locking.
     */
    private volatile boolean optedOutOfTracking;

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public String getEventsUrl() {
        return eventsUrl;
    }

    public void setEventsUrl(String eventsUrl) {
        this.eventsUrl = eventsUrl;
    }

    public String getPropertiesUrl() {
        return propertiesUrl;
    }

    public void setPropertiesUrl(String propertiesUrl) {
        this.propertiesUrl = propertiesUrl;
    }

    public void setMinimumSessionDuration(int minimumSessionDuration) {
        this.minimumSessionDuration = minimumSessionDuration;
    }

    public void setSessionTimeoutDuration(int sessionTimeoutDuration) {
        this.sessionTimeoutDuration = sessionTimeoutDuration;
    }

    public String getUniqueueId() {
        return uniqueueId;
    }

    public void setUniqueueId(String uniqueueId) {
        this.uniqueueId = uniqueueId;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }

    public int getEventsBatchLimit() {
        return eventsBatchLimit;
    }

    public void setEventsBatchLimit(int eventsBatchLimit) {
        this.eventsBatchLimit = eventsBatchLimit;
    }

    public boolean isOptedOutOfTracking() {
        return optedOutOfTracking;
    }

    public void setOptedOutOfTracking(boolean optedOutOfTracking) {
        this.optedOutOfTracking = optedOutOfTracking;
    }
}
