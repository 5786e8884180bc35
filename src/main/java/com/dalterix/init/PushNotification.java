/*
 * Routes Firebase messages for DraviRex: PushUtil handles topic subscriptions,
 * isDraviRexNotification picks out messages whose source is the app's topic, and
 * handleFcmNotification records each one as an in-app notification row before showing a system
 * notification. The tap target depends on type: a course opens its topics screen, anything else
 * opens the splash screen.
 */
package com.dalterix.init;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalterix.dravirex.BuildConfig;
import com.dalterix.dravirex.activity.SplashActivity;
import com.dalterix.dravirex.activity.TopicsActivity;
import com.dalterix.dravirex.notification.InAppNotificationJobService;
import com.dalterix.dravirex.util.PushUtil;
import com.dravirex.common.Logger;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaInAppNotification;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import org.koin.java.KoinJavaComponent;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * FCM for DraviRex: topic subscriptions, and messages whose data carries
 * {@code source = BuildConfig.SK_GCM_TOPIC}, with {@code type}, {@code content_id}, {@code name}
 * and {@code message}.
 */
class PushNotification {
    static final int TYPE_COURSE = 5;

    static void initialize() {
        PushUtil.initialize();
    }

    static void unsubscribeAppVersion(int version) {
        try {
            // Builds the same topic name as PushUtil, so it removes exactly the subscription made
            // for that version.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(PushUtil.appVersionTopic(version));
        } catch (Exception e) {
            Logger.logFirebaseError(e.getMessage());
        }
    }

    static boolean isDraviRexNotification(RemoteMessage message) {
        // equals is called on the constant, so a message without a source gives false instead of
        // throwing.
        return BuildConfig.SK_GCM_TOPIC.equals(message.getData().get("source"));
    }

    /** Stores the message as an in-app notification and shows it; a course opens its topics. */
    static void handleFcmNotification(Context context, RemoteMessage message) {
        Map<String, String> data = message.getData();
        // A missing or empty type or content_id parses to 0; a non-numeric one throws
        // NumberFormatException out of this method before anything is stored.
        int type = parse(data.get("type"));
        int contentId = parse(data.get("content_id"));
        String name = data.get("name");
        MetaInAppNotification.insert(KoinJavaComponent.get(UserSpecificDbHandler.class), contentId, type, name,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        // Type "5" with content_id "12" opens TopicsActivity with course_id 12; type 0 from a
        // missing field opens the splash screen.
        Intent intent = type == TYPE_COURSE
                ? new Intent(context, TopicsActivity.class).putExtra("course_id", contentId)
                : new Intent(context, SplashActivity.class);
        InAppNotificationJobService.showNotification(context, name, data.get("message"), intent);
    }

    private static int parse(String value) {
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value);
    }
}
