/*
 * Reports whether a data sync succeeded or failed with a message.
 */
package com.dalterix.init;

public interface SyncDataTask {
    void onSuccess();

    void onFailure(String message);
}
