/*
 * Wraps a private preferences file kept apart from the app's own, so clearing the app's
 * preferences leaves these values in place.
 */
package com.dalterix.enalytics.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Enalytics' own preferences: the unique id and the last app version code seen.
 */
public class EnPrefs {
    private final SharedPreferences prefs;

    public EnPrefs(Context context) {
        prefs = context.getSharedPreferences("enalytics_prefs", Context.MODE_PRIVATE);
    }

    public String getUniqueId() {
        // null until setUniqueId has stored one.
        return prefs.getString("unique_id", null);
    }

    public void setUniqueId(String uniqueId) {
        // apply updates the in-memory value at once and writes to disk in the background, so the
        // getter sees the new id immediately.
        prefs.edit().putString("unique_id", uniqueId).apply();
    }

    /**
     * -1 when none is stored.
     */
    public int getAppVersionCode() {
        return prefs.getInt("app_version_code", -1);
    }

    public void setAppVersionCode(int versionCode) {
        prefs.edit().putInt("app_version_code", versionCode).apply();
    }
}
