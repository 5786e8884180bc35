/*
 * Builds analytics events and user properties and passes them to a Worker as Android Messages.
 * getInstance gives one process-wide instance, but initialize must run before any other method,
 * because enPrefs, enConfig, worker and peopleImp are set only there. initialize fixes the ids,
 * registers lifecycle callbacks, records first_open and version-update events, builds PeopleImp
 * with device info and sends FLUSH. track sends each event as EVENT with the ids current at that
 * call; identify and onBackground send FLUSH.
 */
package com.dalterix.enalytics;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.dalterix.enalytics.db.DBHelper;
import com.dalterix.enalytics.utils.EnConfig;
import com.dalterix.enalytics.utils.EnPrefs;
import com.dalterix.enalytics.utils.EnalyticsActivityLifecycleCallbacks;
import com.dalterix.enalytics.utils.PeopleImp;
import com.dalterix.enalytics.utils.Worker;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds analytics events and hands them to a Worker as Messages: what EVENT queues an event, what
 * FLUSH flushes stored properties.
 */
public class Enalytics {

    private static Enalytics sInstance;
    private static final Object LOCK = new Object();
    private Context ctx;
    private EnPrefs enPrefs;
    private EnConfig enConfig;
    private Worker worker;
    private PeopleImp peopleImp;

    private static final String TAG = "Enalytics";


    /**
     * Only the first caller's context is kept; later calls get the same instance whatever context
     * they pass.
     */
    public static Enalytics getInstance(Context ctx) {
        if (sInstance == null) {
            synchronized (LOCK) {
                if (sInstance == null) {
                    sInstance = new Enalytics(ctx);
                }
            }
        }
        return sInstance;
    }

    private Enalytics() {

    }

    private Enalytics(Context ctx) {
        this.ctx = ctx.getApplicationContext();
    }

    public Enalytics initialize(int appId, String uniqueId, String distinctId, String eventsUrl, String trackUrl) {
        this.enPrefs = new EnPrefs(ctx);
        this.enConfig = new EnConfig();
        enConfig.setAppId(appId);
        enConfig.setEventsUrl(eventsUrl);
        enConfig.setPropertiesUrl(trackUrl);
        enConfig.setMinimumSessionDuration(10000);
        enConfig.setSessionTimeoutDuration(Integer.MAX_VALUE);
        // The Worker is created before any track call below, since both track and getDeviceInfo
        // send messages to it.
        this.worker = new Worker(DBHelper.getInstance(ctx), enConfig);
        // A null or empty id becomes the one saved in prefs, else a random UUID, which is saved.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = enPrefs.getUniqueId();
        }
        // Reached with an empty id only when prefs held none, so a fresh UUID is generated and
        // then saved below.
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
        }
        enConfig.setUniqueueId(uniqueId);
        enPrefs.setUniqueId(uniqueId);
        enConfig.setDistinctId(distinctId);
        registerMixpanelActivityLifecycleCallbacks();
        if (DBHelper.isFirstOpen(ctx)) {
            track("first_open");
        }
        // getDeviceInfo reads enPrefs and may send an updated event, so it needs enPrefs and
        // worker already set; PeopleImp gets a read-only view of its map.
        Map<String, String> deviceInfo = Collections.unmodifiableMap(getDeviceInfo(ctx));
        peopleImp = new PeopleImp(enConfig, worker);
        peopleImp.setMap(deviceInfo);

        // flush the stored properties
        Message message = Message.obtain();
        message.what = Worker.FLUSH;
        worker.sendMessage(message);

        return sInstance;

    }

    /**
     * Properties set so far are flushed as those of the ids until now; events tracked and properties
     * set from now on carry these.
     */
    public void identify(String uniqueId, String distinctId) {
        // The old ids are read into the array before the setters below run, so this FLUSH keeps
        // the previous pair. Unlike initialize, an empty uniqueId gets a new random UUID rather
        // than the saved one.
        worker.sendMessage(Message.obtain(worker, Worker.FLUSH, new String[]{enConfig.getUniqueueId(), enConfig.getDistinctId()}));
        enConfig.setUniqueueId(TextUtils.isEmpty(uniqueId) ? UUID.randomUUID().toString() : uniqueId);
        enPrefs.setUniqueId(enConfig.getUniqueueId());
        enConfig.setDistinctId(distinctId);
    }

    public void setEventsBatchLimit(int count) {
        enConfig.setEventsBatchLimit(count);
    }

    private void registerMixpanelActivityLifecycleCallbacks() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Callbacks are registered only when ctx is an Application; otherwise nothing is
            // registered and only an info line is logged.
            if (ctx instanceof Application) {
                Application app = (Application) ctx;
                EnalyticsActivityLifecycleCallbacks mixpanelActivityLifecycleCallbacks = new EnalyticsActivityLifecycleCallbacks(this, this.enConfig);
                app.registerActivityLifecycleCallbacks(mixpanelActivityLifecycleCallbacks);
            }
            else
            {
                Log.i(TAG, "Context is not an Application, Mixpanel will not automatically show in-app notifications or A/B test experiments. We won't be able to automatically flush on an app background.");
            }
        }
    }

    /**
     * Null Build fields are stored as UNKNOWN. The package versionCode is compared with the one in
     * prefs: -1 (none saved) just saves it; saved 24 and now 25 tracks updated with
     * updated_version 25, then saves 25; an equal or lower code changes nothing.
     */
    private Map<String, String> getDeviceInfo(Context ctx) {
        final Map<String, String> deviceInfo = new HashMap<>();
        deviceInfo.put("android_lib_version", String.valueOf(1));
        deviceInfo.put("android_os", "Android");
        deviceInfo.put("android_os_version", Build.VERSION.RELEASE == null ? "UNKNOWN" : Build.VERSION.RELEASE);
        deviceInfo.put("android_manufacturer", Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER);
        deviceInfo.put("android_brand", Build.BRAND == null ? "UNKNOWN" : Build.BRAND);
        deviceInfo.put("android_model", Build.MODEL == null ? "UNKNOWN" : Build.MODEL);
        try {
            final PackageManager manager = ctx.getPackageManager();
            final PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
            deviceInfo.put("android_app_version", info.versionName);
            deviceInfo.put("android_app_version_code", Integer.toString(info.versionCode));

            int lastVersionCode = enPrefs.getAppVersionCode();
            if (lastVersionCode == -1) {
                enPrefs.setAppVersionCode(info.versionCode);
            } else if (info.versionCode > lastVersionCode) {
                try {
                    track("updated", new JSONObject().put("updated_version", info.versionCode));
                    enPrefs.setAppVersionCode(info.versionCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.d(TAG, "Exception getting app version name");
        }
        return deviceInfo;
    }

    public PeopleImp getPeople() {
        return peopleImp;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    /**
     * Android's JSONObject(Map) throws NullPointerException on a null key; it is caught here, so
     * such an event is logged and dropped, not tracked.
     */
    public void trackMap(String eventName, Map<String, Object> properties) {
        if (properties == null) {
            track(eventName, null);
        } else {
            try {
                track(eventName, new JSONObject(properties));
            } catch (NullPointerException e) {
                Log.d(TAG, "Can't have null keys in the properties of trackMap!");
            }
        }
    }

    /**
     * Returns without sending when opted out. Caller properties are copied after the built-in
     * fields, so a props key such as event or timestamp overwrites that field. A null distinctId
     * leaves distinctid out, since JSONObject.put with null removes the key.
     */
    public void track(String eventName, JSONObject props) {
        if (enConfig.isOptedOutOfTracking()) {
            return;
        }
        try {
            final JSONObject dataObj = new JSONObject();
            dataObj.put("event", eventName);
            dataObj.put("user_id", enConfig.getUniqueueId());
            dataObj.put("distinctid", enConfig.getDistinctId());
            // Wall-clock milliseconds at the time of this call, not when the Worker handles the
            // message.
            dataObj.put("timestamp", System.currentTimeMillis());

            if (props != null) {
                for (final Iterator<String> iter = props.keys(); iter.hasNext(); ) {
                    final String key = iter.next();
                    dataObj.put(key, props.get(key));
                }
            }

            // queue the event for tracking
            Message message = Message.obtain();
            message.what = Worker.EVENT;
            message.obj = dataObj;
            worker.sendMessage(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onForeground() {
    }

    /**
     * Sends a FLUSH with no obj, like initialize, unlike identify, which attaches the previous
     * ids.
     */
    public void onBackground() {
        Message message = Message.obtain();
        message.what = Worker.FLUSH;
        worker.sendMessage(message);
    }

    /**
     * Only track reads this flag here; identify and onBackground still send FLUSH messages while
     * opted out.
     */
    public void optOutOfTracking(boolean isOptOut) {
        enConfig.setOptedOutOfTracking(isOptOut);
    }
}
