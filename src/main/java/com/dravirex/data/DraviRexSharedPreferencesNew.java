/*
 * Stores the app's user, session, language, notification and content-version settings in one
 * private preferences file. Getters read straight from the file with a fixed default; setters go
 * through put, which picks the typed editor call from the value's runtime type and writes with
 * apply. A few methods do more than get or set: getUniqueId creates an id on first read,
 * nextNotificationId counts upward, and setCurrentLanguage resets the content version when the
 * language id changes.
 */
package com.dravirex.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravirex.data.network.pojo.KeyValuePojo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import timber.log.Timber;

/**
 * The app's preferences. Every instance works on the same preferences file, so the Koin bean and
 * getInstance see the same values.
 */
public class DraviRexSharedPreferencesNew {
    /**
     * Built from the first context passed to getInstance; contexts passed later are ignored.
     */
    private static DraviRexSharedPreferencesNew instance;
    private final SharedPreferences prefs;

    public DraviRexSharedPreferencesNew(Context context) {
        // Before the application is attached (attachBaseContext) there is no application context yet.
        Context app = context.getApplicationContext();
        // Either way the file name and mode are the same, so values read early match those read
        // later.
        prefs = (app != null ? app : context).getSharedPreferences("dravirex_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so concurrent first calls share one instance; instances made through the public
     * constructor read the same file.
     */
    public static synchronized DraviRexSharedPreferencesNew getInstance(Context context) {
        if (instance == null) {
            instance = new DraviRexSharedPreferencesNew(context);
        }
        return instance;
    }

    private void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        // Only Boolean, Integer, Long, String or null may be passed, since anything else fails the
        // String cast; a null String removes the key, so its getter returns the default again.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else editor.putString(key, (String) value);
        // apply updates memory at once and writes to disk in the background, so a getter called
        // right after sees the new value.
        editor.apply();
    }

    public void clearPreferences() {
        // Removes every key in this file, the unique id and language included, so getUniqueId then
        // makes a new id.
        prefs.edit().clear().apply();
    }

    public boolean isTTSButtonClicked() {
        return prefs.getBoolean("tts_button_clicked", false);
    }

    public void setTTSButtonClickedStatus(boolean clicked) {
        put("tts_button_clicked", clicked);
    }

    /** 0 when none was recorded. */
    public int getAppVersion() {
        return prefs.getInt("app_version", 0);
    }

    public void setAppVersion(int version) {
        put("app_version", version);
    }

    public void setOtpVerified(boolean verified) {
        put("otp_verified", verified);
    }

    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    public void setLoggedIn(boolean loggedIn) {
        put("logged_in", loggedIn);
    }

    public String getUserName() {
        return prefs.getString("user_name", null);
    }

    public void setUserName(String name) {
        put("user_name", name);
    }

    public String getUserMobile() {
        return prefs.getString("user_mobile", null);
    }

    public void setUserMobile(String mobile) {
        put("user_mobile", mobile);
    }

    public String getUserEmail() {
        return prefs.getString("user_email", null);
    }

    public void setUserEmail(String email) {
        put("user_email", email);
    }

    public String getAccessToken() {
        // null until set, and again after clearPreferences, like the other string getters here.
        return prefs.getString("access_token", null);
    }

    public void setAccessToken(String token) {
        put("access_token", token);
    }

    public String getRefreshToken() {
        return prefs.getString("refresh_token", null);
    }

    public void setRefreshToken(String token) {
        put("refresh_token", token);
    }

    public String getUserId() {
        return prefs.getString("user_id", null);
    }

    public void setUserId(String userId) {
        put("user_id", userId);
    }

    public String getJoiningDate() {
        return prefs.getString("joining_date", null);
    }

    /** An id for this installation, made on first use. */
    public synchronized String getUniqueId() {
        // Synchronized so two first calls cannot make and store different ids; put's apply updates
        // memory at once, so the next read finds the stored id.
        String id = prefs.getString("unique_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            put("unique_id", id);
        }
        return id;
    }

    /** Stored as one JSON object of string values. */
    public List<KeyValuePojo> getUserProperties() {
        List<KeyValuePojo> list = new ArrayList<>();
        try {
            // A missing key parses as the empty object and gives an empty list; a stored value
            // that is not valid JSON is logged and also gives an empty list.
            JSONObject json = new JSONObject(prefs.getString("user_properties", "{}"));
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String key = it.next();
                list.add(new KeyValuePojo(key, json.getString(key)));
            }
        } catch (JSONException e) {
            Timber.e(e);
        }
        return list;
    }

    public void setLastAppOpenTimestamp(long timestamp) {
        // The long parameter boxes to Long, so put stores it with putLong.
        put("last_app_open", timestamp);
    }

    public int getCurrentLanguageId() {
        return prefs.getInt("language_id", 0);
    }

    public String getCurrentLanguageShortName() {
        // null when no language was chosen, which LocaleManager.setLocale treats as keeping the
        // current locale.
        return prefs.getString("language_short_name", null);
    }

    /** A new language forgets the content version, which belongs to the old language's content. */
    public void setCurrentLanguage(int idLanguage, String shortName) {
        // Compared with the id still stored, read before apply: stored 1 and new 2 resets the
        // content version to 0, while choosing 1 again leaves it.
        SharedPreferences.Editor editor = prefs.edit().putInt("language_id", idLanguage).putString("language_short_name", shortName);
        if (idLanguage != getCurrentLanguageId()) editor.putInt("meta_content_version", 0);
        editor.apply();
    }

    public String getFcm() {
        return prefs.getString("fcm", null);
    }

    public void setFcm(String token) {
        put("fcm", token);
    }

    public void setFcmUploadedToServer(boolean uploaded) {
        put("fcm_uploaded", uploaded);
    }

    public boolean isJobScheduled() {
        return prefs.getBoolean("job_scheduled", false);
    }

    public void setJobScheduled(boolean scheduled) {
        put("job_scheduled", scheduled);
    }

    /** A new id for each notification shown, so that none replaces another. */
    public int nextNotificationId() {
        // Read, add one and store: the first call returns 1, and after clearPreferences the count
        // restarts at 1.
        int id = prefs.getInt("notification_id", 0) + 1;
        put("notification_id", id);
        return id;
    }

    public int getMetaContentVersion() {
        // 0 when unset or after setCurrentLanguage changed the language id.
        return prefs.getInt("meta_content_version", 0);
    }

    public void setMetaContentVersion(int version) {
        put("meta_content_version", version);
    }

    public void setisUserTableUpgraded(boolean upgraded) {
        put("user_table_upgraded", upgraded);
    }

    /** 0 when unset. */
    public int getLatestCourse() {
        return prefs.getInt("latest_course", 0);
    }

    public void setLatestCourse(int courseId) {
        put("latest_course", courseId);
    }

    /** 0 when unset. */
    public int getRecommendedCourse() {
        return prefs.getInt("recommended_course", 0);
    }

    public void setRecommendedCourse(int courseId) {
        put("recommended_course", courseId);
    }

    /** 0 when never shown. */
    public long getLastBotdPopupTimestamp() {
        return prefs.getLong("last_botd_popup", 0);
    }

    public void setLastBotdPopupTimestamp(long timestamp) {
        put("last_botd_popup", timestamp);
    }

    /**
     * Defaults to true, so the hint shows until it is set to false.
     */
    public boolean showLiveStreamingHint() {
        return prefs.getBoolean("show_live_streaming_hint", true);
    }

    public void setShowLiveStreamingHint(boolean show) {
        put("show_live_streaming_hint", show);
    }

    /** True until the swipe help has been shown once. */
    public boolean shouldShowSwipeHelp() {
        return prefs.getBoolean("show_swipe_help", true);
    }

    public void updateShouldShowSwipeHelp() {
        // Writes false, so shouldShowSwipeHelp returns true again only after clearPreferences.
        put("show_swipe_help", false);
    }

    /** The email check's answer for the stored email: the address has a password. */
    public boolean isEmailRegistered() {
        return prefs.getBoolean("email_registered", false);
    }

    public void setEmailRegistered(boolean registered) {
        put("email_registered", registered);
    }

    public boolean isInAppNotificationEnabled() {
        // Enabled when never set.
        return prefs.getBoolean("in_app_notification", true);
    }

    public void setInAppNotificationEnabled(boolean enabled) {
        put("in_app_notification", enabled);
    }

    /** Minutes after midnight; -1 when unset. */
    public int getInAppNotificationTime() {
        return prefs.getInt("in_app_notification_time", -1);
    }

    public void setInAppNotificationTime(int minutes) {
        // 9:30 in the evening is 21 * 60 + 30 = 1290.
        put("in_app_notification_time", minutes);
    }
}
