/*
 * Counts started activities that have not yet stopped, once initialize has registered it so the
 * Application reports every activity's start and stop. The count going from 0 to 1 marks the app
 * coming to the foreground and writes the current time to the preferences.
 */
package com.dravirex.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dravirex.data.DraviRexSharedPreferencesNew;

/**
 * Records when the app comes to the foreground (its first started activity) as the last app open.
 */
public class AppUsageTracker implements Application.ActivityLifecycleCallbacks {
    private int started;

    public static void initialize(Application application) {
        application.registerActivityLifecycleCallbacks(new AppUsageTracker());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old count, so only the start that lifts it from 0 writes; a
        // second activity starting while one is visible does not.
        if (started++ == 0)
            DraviRexSharedPreferencesNew.getInstance(activity).setLastAppOpenTimestamp(System.currentTimeMillis());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
