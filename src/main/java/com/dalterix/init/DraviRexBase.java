/*
 * Shared SDK setup. init wires up usage tracking, runtime config, the Koin container, logging, the
 * job creator and push notifications, then schedules the first daily sync alarm. setPluginData
 * stores a session supplied by the host and chooses a language from the server list. The other
 * statics route FCM messages and tokens, and clearSDKData wipes preferences and both databases.
 * Every collaborator after the Koin start is resolved from the container, so init has to run
 * before the other calls here.
 */
package com.dalterix.init;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dalterix.init.di.KoinDIKt;
import com.dalterix.dravirex.notification.InAppNotificationJobService;
import com.dalterix.dravirex.sync.receiver.DailySyncJobReciever;
import com.dalterix.dravirex.util.LocaleManager;
import com.evernote.android.job.JobCreator;
import com.evernote.android.job.JobManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.dravirex.common.Logger;
import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.TableOperations;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.db_handler.UserSpecificDbHandler;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.SyncDataUtility;
import com.dravirex.data.network.pojo.Language;
import com.dravirex.viewmodel.AppUsageTracker;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.koin.java.KoinJavaComponent;

import timber.log.Timber;

class DraviRexBase {
    /**
     * Set true only as the final step of init, so it stays false if any earlier step throws.
     */
    static boolean isInit = false;

    /*
     * Applies the saved locale to the given context
     * */
    public static Context setBaseContext(Context context) {
        return LocaleManager.setLocale(context);
    }

    public static void init(Application application, DraviRexConfig config) {
        /*
         * Initialize app usage tracker
         * */
        AppUsageTracker.initialize(application);

        setRunTimeConfig(config);

        // Koin has to be started here, before the first KoinJavaComponent.get below; the runtime
        // config is set just before this.
        KoinDIKt.start(application);

        Timber.plant(new CrashReportingTree());

        // Every job tag maps to a new InAppNotificationJobService; the tag itself is ignored.
        JobCreator creator = tag -> new InAppNotificationJobService();
        JobManager.create(application).addJobCreator(creator);

        DraviRexSharedPreferencesNew sharedPreferences = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
        // Reset to false on every init.
        sharedPreferences.setTTSButtonClickedStatus(false);
        checkUpgrade(sharedPreferences);

        PushNotification.initialize();

        setJobDispatcherSetterAlarm(application, sharedPreferences);

        isInit = true;
    }

    public static void setPluginData(String accessToken, String refreshToken,
            String userId, String userName, String userMobile, String userEmail,
            String languageCode, String refCode, GetLanguageCallback callback) {

        // Marks the user as verified and logged in, stores the given tokens and profile, and
        // records now as the last open time, all before the network call. These values stay saved
        // even if fetching the languages fails.
        DraviRexSharedPreferencesNew sharedPreferences =
                KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);

        /*
         * Setting the token and user registration state
         * */

        sharedPreferences.setOtpVerified(true);
        sharedPreferences.setLoggedIn(true);
        sharedPreferences.setUserName(userName);

        sharedPreferences.setUserMobile(userMobile);
        sharedPreferences.setUserEmail(userEmail);

        sharedPreferences.setAccessToken(accessToken);

        sharedPreferences.setRefreshToken(refreshToken);

        sharedPreferences.setUserId(userId);

        sharedPreferences.setLastAppOpenTimestamp(System.currentTimeMillis());

        LoginUtility loginUtility =
                KoinJavaComponent.get(LoginUtility.class);

        loginUtility.getLanguageList(accessToken, refreshToken)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(languageResult -> {

                    Language defaultLanguage = null;
                    boolean isLanguageSet = false;

                    // The whole list is scanned. The last entry flagged isDefault == 1 becomes the
                    // fallback, and every entry whose short name equals languageCode, ignoring
                    // case, is saved, so the last match wins. For example, with "EN" and entries
                    // en and fr (default), en is saved and onSuccess runs; with "de", the default
                    // fr is saved instead. A null or empty list ends in onInvalidLanguage.
                    if (languageResult.getLanguageList() != null && languageResult.getLanguageList().size() > 0) {
                        for (Language item : languageResult.getLanguageList()) {
                            if (item.isDefault() == 1) {
                                defaultLanguage = item;
                            }
                            if (item.getShortName().equalsIgnoreCase(languageCode)) {
                                sharedPreferences.setCurrentLanguage(item.getIdLanguage(), item.getShortName());
                                isLanguageSet = true;
                            }
                        }
                    }

                    if (isLanguageSet)
                        callback.onSuccess();
                    else {
                        if (defaultLanguage != null) {
                            sharedPreferences.setCurrentLanguage(defaultLanguage.getIdLanguage(),
                                    defaultLanguage.getShortName());
                            callback.onSuccess();
                        } else
                            callback.onInvalidLanguage();
                    }
                }, throwable -> {
                    callback.onFailure(throwable.getMessage());
                });
    }

    /**
     * Copies the base URL and the analytics settings from the host config into the
     * RunTimeAppConfig singleton.
     */
    private static void setRunTimeConfig(DraviRexConfig config) {
        RunTimeAppConfig appConfig = RunTimeAppConfig.getInstance();
        appConfig.setBaseUrl(config.getBaseUrl());
        appConfig.setAnalytics(config.isAnalyticsEnabled(), config.getAnalyticsId());
    }

    /**
     * The current VERSION_CODE is stored whenever the saved version is lower. A saved 0
     * unsubscribes nothing. For example, a saved 24 is raised to 25, and
     * PushNotification.unsubscribeAppVersion(24) is called.
     */
    private static void checkUpgrade(DraviRexSharedPreferencesNew sharedPreference) {
        int version = sharedPreference.getAppVersion();
        if (version < BuildConfig.VERSION_CODE) {
            sharedPreference.setAppVersion(BuildConfig.VERSION_CODE);
            if (version != 0)
                PushNotification.unsubscribeAppVersion(version);
        }
    }

    public static boolean isDraviRexNotification(RemoteMessage message) {
        // Any exception from the check is logged and reported as false, so a message that cannot
        // be read is treated as not belonging to this SDK.
        try {
            return PushNotification.isDraviRexNotification(message);
        } catch (Exception e) {
            Logger.logFirebaseError(e.getMessage());
            return false;
        }
    }

    /*
     * Call this method to handle the notification content
     * It is important to set the correct context
     * */
    public static void handleFcmNotification(Context context, RemoteMessage message) {
        // Only messages recognised as this SDK's are handled, and they are passed the application
        // context. Other messages are logged and ignored, and any exception is logged rather than
        // rethrown to the caller.
        try {
            if (isDraviRexNotification(message))
                PushNotification.handleFcmNotification(context.getApplicationContext(), message);
            else Timber.e("Notification doesn't belong to DraviRex");
        } catch (Exception e) {
            Logger.logFirebaseError(e.getMessage());
        }
    }

    /*
     * Call this method to save the token and mark it as not yet uploaded to the server
     * */
    public static void saveFcmToken(String token) {
        DraviRexSharedPreferencesNew pref = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
        // Clearing the uploaded flag first marks the new token as pending upload.
        pref.setFcmUploadedToServer(false);
        pref.setFcm(token);
    }

    static void uploadFcmToken() {
        SyncDataUtility utility = KoinJavaComponent.get(SyncDataUtility.class);
        DraviRexSharedPreferencesNew pref = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
        // A saved token is uploaded directly. Otherwise the current token is requested from
        // FirebaseInstanceId and uploaded when it arrives, without being saved. Exceptions thrown
        // while starting that request are logged.
        if (!TextUtils.isEmpty(pref.getFcm())) {
            utility.uploadFcmTokenToServer(pref.getFcm());
        } else {
            try {
                FirebaseInstanceId.getInstance().getInstanceId()
                        .addOnSuccessListener(task -> {
                            utility.uploadFcmTokenToServer(task.getToken());
                        });
            } catch (Exception e) {
                Logger.logFirebaseError(e.getMessage());
            }
        }
    }

    /**
     * Runs only when the user is logged in and no alarm has been recorded yet, then records one,
     * so later inits skip it. The trigger is the next day with hour and minute set to zero, while
     * seconds and milliseconds keep their current values; at 15:42:10 the alarm is set for
     * 00:00:10 tomorrow. The fixed request code 1 with FLAG_UPDATE_CURRENT reuses the same
     * PendingIntent.
     */
    private static void setJobDispatcherSetterAlarm(Context context, DraviRexSharedPreferencesNew sharedPreferencesNew) {
        if (!sharedPreferencesNew.isJobScheduled() && sharedPreferencesNew.isLoggedIn()) {
            GregorianCalendar calendar = new GregorianCalendar();
            calendar.add(Calendar.DATE, 1);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);

            Intent intent = new Intent(context, DailySyncJobReciever.class);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

            sharedPreferencesNew.setJobScheduled(true);

            Timber.d("setJobDispatcherSetterAlarm: %s", calendar.getTime());
        }
    }

    /**
     * Instance method that clears all stored preferences, then the user tables, then all content
     * tables, through writable database handles obtained from Koin.
     */
    public void clearSDKData() {

        DraviRexSharedPreferencesNew sharedPreferences = KoinJavaComponent
                .get(DraviRexSharedPreferencesNew.class);
        sharedPreferences.clearPreferences();


        UserSpecificDbHandler userDbHandler = KoinJavaComponent.get(UserSpecificDbHandler.class);
        ContentDbHandler contentDbHandler = KoinJavaComponent.get(ContentDbHandler.class);

        TableOperations.clearUserTables(userDbHandler.getWritableDatabase());

        ContentDbHandler.clearAllTablesData(contentDbHandler.getWritableDatabase());
    }
}
