/*
 * Keeps every subclass registered on the default EventBus only while it is started. Any
 * LogoutEvent then closes it.
 */
package com.dalterix.dravirex.activity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Listens on the EventBus while started (for its subclasses' events too) and closes on logout. */
public class BaseLogoutActivity extends BaseLocaleActivity {

    /** Posted when the user logs out. */
    public static class LogoutEvent {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop. A LogoutEvent posted while this
        // screen is stopped is not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        // The event is delivered on the main thread, so finish is called there.
        finish();
    }
}
