/*
 * A test Application that starts Firebase first and then runs MyApp's normal start-up.
 */
package com.dalterix.app;

import com.google.firebase.FirebaseApp;

/**
 * Robolectric, the host here, takes this class in place of MyApp by its name. It starts no
 * content provider before Application.onCreate, so this does what FirebaseInitProvider does on a
 * device.
 */
public class TestMyApp extends MyApp {
    @Override
    public void onCreate() {
        // Must come before super.onCreate so the default FirebaseApp already exists while MyApp
        // starts.
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }
}
