/*
 * Turns property calls into Worker messages, so the caller never touches the database, and the
 * Worker applies them one at a time in the order they were posted.
 */
package com.dalterix.enalytics.utils;

import android.os.Message;
import android.util.Pair;

import java.util.Map;

/**
 * User properties: stored by the worker and sent with the next flush. Nothing is stored while
 * tracking is opted out.
 */
public class PeopleImp {
    private final EnConfig enConfig;
    private final Worker worker;

    public PeopleImp(EnConfig enConfig, Worker worker) {
        this.enConfig = enConfig;
        this.worker = worker;
    }

    public void setMap(Map<String, String> properties) {
        // Each entry becomes its own SET message; an empty map sends nothing.
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            set(entry.getKey(), entry.getValue());
        }
    }

    public void set(String key, String value) {
        send(Worker.SET, new Pair<>(key, value));
    }

    public void increment(String key, double by) {
        send(Worker.INCREMENT, new Pair<>(key, by));
    }

    private void send(int what, Object obj) {
        // Checked at call time, so calls made while opted out are dropped for good, not queued.
        if (enConfig.isOptedOutOfTracking()) {
            return;
        }
        // obtain takes a pooled message with worker as its target, so it is handled on the
        // worker's thread.
        worker.sendMessage(Message.obtain(worker, what, obj));
    }
}
