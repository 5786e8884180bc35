/*
 * A Timber tree that forwards error and assert logs to Crashlytics, adding the throwable as a
 * recorded exception when one is given.
 */
package com.dalterix.init;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import timber.log.Timber;

/**
 * Sends errors to Crashlytics; other priorities are dropped.
 */
class CrashReportingTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Log.ASSERT is above ERROR, so it passes too; verbose through warn return here.
        if (priority < Log.ERROR) {
            return;
        }
        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
        crashlytics.log(message);
        if (t != null) {
            crashlytics.recordException(t);
        }
    }
}
