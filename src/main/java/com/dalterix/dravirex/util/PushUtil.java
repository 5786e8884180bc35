/*
 * Subscribes the device to the app's FCM topic and to a topic for the app version stored in the
 * preferences bean from Koin. Any failure, including a failed Koin or Firebase lookup, is logged
 * as a Firebase error and not thrown.
 */
package com.dalterix.dravirex.util;

import com.dalterix.dravirex.BuildConfig;
import com.dravirex.common.Logger;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.google.firebase.messaging.FirebaseMessaging;

import org.koin.java.KoinJavaComponent;

/** FCM topics of a signed-in user: the app's topic and one for the app version. */
public class PushUtil {

    public static void initialize() {
        try {
            int version = KoinJavaComponent.<DraviRexSharedPreferencesNew>get(DraviRexSharedPreferencesNew.class).getAppVersion();
            FirebaseMessaging.getInstance().subscribeToTopic(BuildConfig.SK_GCM_TOPIC);
            FirebaseMessaging.getInstance().subscribeToTopic(appVersionTopic(version));
        } catch (Exception e) {
            Logger.logFirebaseError(e.getMessage());
        }
    }

    /** The topic of one app version, e.g. DRAVIREX_25. */
    public static String appVersionTopic(int version) {
        // With version 0, when none was recorded, the name ends in _0.
        return BuildConfig.SK_GCM_TOPIC + "_" + version;
    }
}
