/*
 * Turns activity start and stop callbacks into foreground and background signals for one Enalytics
 * instance by tracking which activities are currently started.
 */
package com.dalterix.enalytics.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalterix.enalytics.Enalytics;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the started activities: a start with none brings the app to the foreground, a stop that
 * leaves none sends it to the background. A screen started before this was registered is not
 * kept, so its stop counts only when no other screen is started.
 */
public class EnalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Enalytics enalytics;
    /**
     * A set, so a second start of the same activity without a stop adds nothing.
     */
    private final Set<Activity> started = new HashSet<>();

    public EnalyticsActivityLifecycleCallbacks(Enalytics enalytics, EnConfig enConfig) {
        this.enalytics = enalytics;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before adding, so onForeground fires only on the move from zero to one started
        // activity: a screen that opens another does not trigger it, because the new one starts
        // before the old one stops.
        if (started.isEmpty()) enalytics.onForeground();
        started.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removed first, so the last stop sees an empty set and calls onBackground once.
        started.remove(activity);
        if (started.isEmpty()) enalytics.onBackground();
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
