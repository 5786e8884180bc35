/*
 * Reports whether a user check succeeded or failed with a message.
 */
package com.dalterix.init;

public interface ValidateUserTask {
    void onSuccess();

    void onFailure(String message);
}
