/*
 * Reads and writes the notification switch and time through the preferences and mirrors them into
 * two LiveData fields for the screen. start must run first to fill those fields. The change
 * handlers then save the new value, refresh the shown text, and book or cancel the job request
 * under JOB_TAG. scheduleInAppNotification is static, so code outside the view model can rebook
 * the same tagged job.
 */
package com.dravirex.viewmodel;

import android.app.Activity;
import android.text.format.DateFormat;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.model.MetaInAppNotification;
import com.dravirex.viewmodel.pojo.InAppNotificationView;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * In-app notification settings: the switch and the preferred time, kept in the preferences; the
 * notification job is booked for that time while the switch is on.
 */
public class ActivitySettingsViewModel extends ViewModel {
    /**
     * The one tag shared by booking and cancelling, so turning the switch off reaches every job
     * booked under it.
     */
    public static final String JOB_TAG = "in_app_notification";
    private final MutableLiveData<Boolean> notificationSwitchState = new MutableLiveData<>();
    private final MutableLiveData<String> preferredTime = new MutableLiveData<>();
    private final DraviRexSharedPreferencesNew sharedPref;
    private final UserSpecificDbHandler userSpecificDbHandler;

    public ActivitySettingsViewModel(DraviRexSharedPreferencesNew sharedPref, UserSpecificDbHandler userSpecificDbHandler) {
        this.sharedPref = sharedPref;
        this.userSpecificDbHandler = userSpecificDbHandler;
    }

    public void start(Activity activity) {
        notificationSwitchState.setValue(sharedPref.isInAppNotificationEnabled());
        preferredTime.setValue(getTimeText(getSettingsInAppNotificationTime(), activity));
    }

    /**
     * Builds the list synchronously on the calling thread from the user database, keeping only
     * each notification's name and creation time.
     */
    public List<InAppNotificationView> getAllInAppNotification() {
        List<InAppNotificationView> list = new ArrayList<>();
        for (MetaInAppNotification n : MetaInAppNotification.getAllNotifications(userSpecificDbHandler))
            list.add(new InAppNotificationView(n.getName(), n.getCreatedAt()));
        return list;
    }

    /**
     * The preference is saved before booking so a later time change sees the switch's new state;
     * turning on books at the saved time, which does nothing while that time is still unset.
     */
    public void onNotificationCheckChanged(boolean isChecked) {
        sharedPref.setInAppNotificationEnabled(isChecked);
        if (isChecked) scheduleInAppNotification(getSettingsInAppNotificationTime());
        else JobManager.instance().cancelAllForTag(JOB_TAG);
    }

    /** Minutes after midnight; negative when unset. */
    public int getSettingsInAppNotificationTime() {
        return sharedPref.getInAppNotificationTime();
    }

    /**
     * A new time is always saved and shown, but booked only while the switch is on.
     */
    public void onNotificationTimeChanged(int minutes, Activity activity) {
        sharedPref.setInAppNotificationTime(minutes);
        preferredTime.setValue(getTimeText(minutes, activity));
        if (sharedPref.isInAppNotificationEnabled()) scheduleInAppNotification(minutes);
    }

    /** Books the job for the next time of day at these minutes, replacing a booked one; none when unset. */
    public static void scheduleInAppNotification(int minutes) {
        if (minutes < 0) return;
        Calendar next = Calendar.getInstance();
        // Example: 510 minutes gives hour 8 and minute 30; if 8:30 today has passed, the date
        // moves to tomorrow, and setExact gets the milliseconds from now until then.
        next.set(Calendar.HOUR_OF_DAY, minutes / 60);
        next.set(Calendar.MINUTE, minutes % 60);
        next.set(Calendar.SECOND, 0);
        // A time equal to now counts as passed and moves to the next day as well.
        if (next.getTimeInMillis() <= System.currentTimeMillis()) next.add(Calendar.DAY_OF_MONTH, 1);
        new JobRequest.Builder(JOB_TAG).setExact(next.getTimeInMillis() - System.currentTimeMillis())
                .setUpdateCurrent(true).build().schedule();
    }

    /** In the device's 12 or 24 hour form; "choose time" when unset. */
    private static String getTimeText(int minutes, Activity activity) {
        if (minutes < 0) return activity.getString(R.string.sk_choose_time);
        Calendar calendar = Calendar.getInstance();
        // Example: 810 minutes is 13:30, shown as 1:30 PM or 13:30 depending on the device's clock
        // setting.
        calendar.set(Calendar.HOUR_OF_DAY, minutes / 60);
        calendar.set(Calendar.MINUTE, minutes % 60);
        return DateFormat.getTimeFormat(activity).format(calendar.getTime());
    }

    public MutableLiveData<Boolean> getNotificationSwitchState() {
        return notificationSwitchState;
    }

    public MutableLiveData<String> getPreferredTime() {
        return preferredTime;
    }
}
