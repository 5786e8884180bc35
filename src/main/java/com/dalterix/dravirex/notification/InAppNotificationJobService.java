/*
 * An Evernote android-job Job. onRunJob always reports SUCCESS. It returns at once when the user
 * is logged out or reminders are off. Otherwise it finds the next unread sub-topic in the latest
 * and recommended courses, posts a notification that opens it, and books the next run for the
 * stored time through ActivitySettingsViewModel. The public static showNotification builds and
 * posts the notification itself.
 */
package com.dalterix.dravirex.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.UnitDisplayActivity;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaSubTopic;
import com.dravirex.viewmodel.ActivitySettingsViewModel;
import com.evernote.android.job.Job;

import org.koin.java.KoinJavaComponent;

/**
 * The daily in-app reminder at the preferred time: it offers the next unread sub-topic, then
 * books itself for the same time the next day.
 */
public class InAppNotificationJobService extends Job {
    /**
     * Every notification here uses this one channel id.
     */
    private static final String CHANNEL_ID = "dravirex";

    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        DraviRexSharedPreferencesNew prefs = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
        // This early return skips scheduleInAppNotification, so no next reminder is booked on this
        // path.
        if (!prefs.isLoggedIn() || !prefs.isInAppNotificationEnabled()) {
            return Result.SUCCESS;
        }
        UserSpecificDbHandler userDb = KoinJavaComponent.get(UserSpecificDbHandler.class);
        ContentDbHandler contentDb = KoinJavaComponent.get(ContentDbHandler.class);
        // A null result means nothing is unread. No notification is posted, but the next run is
        // still booked. Otherwise index 0 is the sub-topic id and index 1 the topic id, in the
        // order getIntentUnitDisplayActivity takes them.
        int[] unread = MetaSubTopic.getUnReadSubTopic(userDb, contentDb, prefs.getLatestCourse(), prefs.getRecommendedCourse());
        if (unread != null) {
            MetaSubTopic subTopic = MetaSubTopic.getSubTopicForId(userDb, contentDb, unread[0]);
            // The course id comes from the sub-topic's own record, not from the unread array.
            Intent intent = UnitDisplayActivity.getIntentUnitDisplayActivity(getContext(), unread[0], unread[1], subTopic.getCourseId());
            showNotification(getContext(), subTopic.getName(), subTopic.getNotificationText(), intent);
        }
        ActivitySettingsViewModel.scheduleInAppNotification(prefs.getInAppNotificationTime());
        return Result.SUCCESS;
    }

    /** Shows a notification that opens the given screen. */
    public static void showNotification(Context context, String title, String text, Intent intent) {
        // A fresh id for each notification also serves as the PendingIntent request code. Under
        // FLAG_UPDATE_CURRENT, two notifications therefore do not overwrite each other's intent.
        int id = DraviRexSharedPreferencesNew.getInstance(context).nextNotificationId();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists changes nothing harmful, so this runs on
            // every call from API 26 up.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.sk_title_activity_in_app_notification), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // Starting an activity from a non-activity context, such as a job, needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Android 12 and later require a mutability flag on a PendingIntent. FLAG_IMMUTABLE keeps
        // the extras fixed.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // With auto-cancel, a tap both opens the screen and removes the notification.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.sk_ic_default)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
