/*
 * Logs Firebase failures through Timber at error level under a fixed prefix.
 */
package com.dravirex.common;

import timber.log.Timber;

/**
 * Logs errors that a reporting call (e.g. Firebase) could not handle itself.
 */
public class Logger {

    public static void logFirebaseError(String message) {
        Timber.e("Firebase error: %s", message);
    }
}
