package com.dalterix.app;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.dalterix.init.DraviRex;
import com.dalterix.init.DraviRexConfig;

/**
 * MyApp application class
 *
 */
public class MyApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // The base context passes through DraviRex before the superclass stores it, so its
        // wrapping applies app-wide.
        super.attachBaseContext(DraviRex.setBaseContext(base));
        // MultiDex is installed here, before onCreate loads any further classes.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DraviRex.init(this, new DraviRexConfig.Builder(System.getProperty("dravirex.base_url", RunTimeAppConfigValues.BASE_URL))
                .setAnalytics(RunTimeAppConfigValues.ANALYTICS_ENABLED, RunTimeAppConfigValues.ANALYTICS_APP_ID)
                .build());
    }
}
