package com.dalterix.enalytics.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dalterix.enalytics.Enalytics;

/**
 * Counts started activities: the first start brings the app to the foreground, the last stop
 * sends it to the background.
 */
public class EnalyticsActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Enalytics enalytics;
    private int started;

    public EnalyticsActivityLifecycleCallbacks(Enalytics enalytics, EnConfig enConfig) {
        this.enalytics = enalytics;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) enalytics.onForeground();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--started == 0) enalytics.onBackground();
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
