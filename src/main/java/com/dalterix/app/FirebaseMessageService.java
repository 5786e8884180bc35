/*
 * Forwards Firebase Cloud Messaging callbacks to DraviRex, calling the superclass implementation
 * first in both cases.
 */
package com.dalterix.app;

import com.dalterix.init.DraviRex;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

/**
 * Routes every incoming push message and each new token to DraviRex.
 */
public class FirebaseMessageService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        // The application context is passed rather than the service, so DraviRex gets a context
        // tied to the app, not to this service.
        DraviRex.handleFcmNotification(getApplicationContext(), remoteMessage);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        DraviRex.saveFcmToken(token);
    }

}
