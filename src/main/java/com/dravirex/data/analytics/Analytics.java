/*
 * Wraps the Enalytics client so the app can send events and set or increment user properties
 * without touching the client. The constructor creates the client only when the shared config has
 * analytics enabled, then pushes the stored user's profile as properties. Each public call checks
 * that flag first and reaches the client through analytics(). That method compares the user id in
 * shared preferences with the last one seen. On a change it re-identifies and re-sends the profile
 * before the call goes on.
 */
package com.dravirex.data.analytics;

import android.app.Application;
import android.text.TextUtils;
import android.util.Pair;

import com.dalterix.enalytics.Enalytics;
import com.dravirex.common.pojo.RunTimeAppConfig;
import com.dravirex.data.R;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.pojo.KeyValuePojo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Analytics {

    private static final String TAG = "Analytics";
    /**
     * Stays null when analytics was disabled at construction, which is why every method checks the
     * config flag before reaching it.
     */
    private Enalytics analytics;
    private RunTimeAppConfig config;
    private DraviRexSharedPreferencesNew draviRexSharedPreferencesNew;
    /**
     * Last user id handed to the client; analytics() compares it with the stored id to notice a
     * change of user.
     */
    private String userId;

    public Analytics(Application application, DraviRexSharedPreferencesNew draviRexSharedPreferencesNew,
                     RunTimeAppConfig runTimeAppConfig) {
        this.config = runTimeAppConfig;
        this.draviRexSharedPreferencesNew = draviRexSharedPreferencesNew;
        if (runTimeAppConfig.isAnalyticsEnabled()) {
            userId = draviRexSharedPreferencesNew.getUserId();
            // Both endpoint URLs go through url(), so the one system property redirects events and
            // properties together.
            analytics = Enalytics.getInstance(application).initialize(runTimeAppConfig.getAnalyticsId(), userId,
                    draviRexSharedPreferencesNew.getUniqueId(),
                    url(application.getString(R.string.enalytic_event_url)),
                    url(application.getString(R.string.enalytic_property_url)));
        }
        setUserProperties();
    }

    /** The system property dravirex.analytics_url, when set, takes the place of the given URL's folder. */
    private static String url(String given) {
        String base = System.getProperty("dravirex.analytics_url");
        // Example: given ending in "/v2/event" with the property set to "B/" gives "B/event". Base
        // is joined with no separator, so it must end with '/'. If given has no '/', lastIndexOf
        // returns -1 and the whole string is appended.
        return base == null ? given : base + given.substring(given.lastIndexOf('/') + 1);
    }

    /** Re-reads the user when the signed-in one changed since the last call. */
    private synchronized Enalytics analytics() {
        String current = draviRexSharedPreferencesNew.getUserId();
        // TextUtils.equals counts two nulls as equal, so a user id that stays null does not
        // trigger identify on every call.
        if (!TextUtils.equals(current, userId)) {
            userId = current;
            analytics.identify(userId, draviRexSharedPreferencesNew.getUniqueId());
            // setUserProperties calls back into this method through setUserProperty. The lock is
            // reentrant and userId was updated first, so the inner calls see no change and do not
            // loop.
            setUserProperties();
        }
        return analytics;
    }

    /**
     * Sends name, mobile number and platform, then each stored key/value pair, then email and
     * joining date only when non-empty. A stored pair using one of the fixed keys is set after the
     * fixed value.
     */
    private void setUserProperties() {
        if (config.isAnalyticsEnabled()) {
            setUserProperty("name", draviRexSharedPreferencesNew.getUserName());
            setUserProperty("mobile_number", draviRexSharedPreferencesNew.getUserMobile());
            setUserProperty("platform", "Android");

            List<KeyValuePojo> keyValuePojos = draviRexSharedPreferencesNew.getUserProperties();
            for (KeyValuePojo pojo : keyValuePojos) {
                setUserProperty(pojo.getKey(), pojo.getValue());
            }

            String email = draviRexSharedPreferencesNew.getUserEmail();
            if (!TextUtils.isEmpty(email)) {
                setUserProperty("email", email);
            }

            String joiningDate = draviRexSharedPreferencesNew.getJoiningDate();
            if (!TextUtils.isEmpty(joiningDate)) {
                setUserProperty("joining_date", joiningDate);
            }
        }
    }


    public void sendEvent(String event, String property1, String value1, String property2, String value2) {
        if (config.isAnalyticsEnabled()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(property1, value1);
                // A null property2 means a single-property event; value2 is then ignored.
                if (property2 != null) {
                    jsonObject.put(property2, value2);
                }
                analytics().track(event, jsonObject);
            } catch (JSONException e) {
                Timber.e("Unable to add properties to JSONObject %s", e.toString());
            }
        }
    }

    public void sendEvent(String event, List<Pair<String, String>> properties) {
        if (config.isAnalyticsEnabled()) {
            try {
                JSONObject jsonObject = new JSONObject();
                for (Pair<String, String> pair : properties) {
                    jsonObject.put(pair.first, pair.second);
                }
                analytics().track(event, jsonObject);
            } catch (JSONException e) {
                Timber.e("Unable to add properties to JSONObject %s", e.toString());
            }
        }
    }

    public void sendEvent(String event, String property, String value) {
        if (config.isAnalyticsEnabled()) {
            // Nulls for the second pair make the five-argument overload add only the first
            // property.
            sendEvent(event, property, value, null, null);
        }
    }

    public void sendEvent(String event) {
        if (config.isAnalyticsEnabled()) {
            analytics().track(event);
        }
    }

    public void setUserProperty(String key, String value) {
        if (config.isAnalyticsEnabled()) {
            analytics().getPeople().set(key, value);
        }
    }

    public void incrementUserProperty(String key) {
        if (config.isAnalyticsEnabled()) {
            // Steps the property by 1.0.
            analytics().getPeople().increment(key, 1.0);
        }
    }


    public void incrementUserProperty(String key, int value) {
        if (config.isAnalyticsEnabled()) {
            analytics().getPeople().increment(key, value);
        }
    }
}
