/*
 * Receives the result of a language step: success, an invalid language, or a failure message.
 */
package com.dalterix.init;

public interface GetLanguageCallback {
    void onSuccess();

    void onInvalidLanguage();

    void onFailure(String message);
}
