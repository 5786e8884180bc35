/*
 * Holds fixed app settings as public fields and, from construction on, fetches the server's config
 * in the background. Until that call succeeds, remoteAppConfig is a fresh RemoteAppConfig with
 * Java defaults; success swaps in the server's object.
 */
package com.dravirex.viewmodel;

import com.dravirex.data.network.ApiException;
import com.dravirex.data.network.interfaces.SyncDataInterface;
import com.dravirex.data.network.pojo.RemoteAppConfig;

import io.reactivex.schedulers.Schedulers;
import retrofit2.Retrofit;
import timber.log.Timber;

/**
 * The app's settings, and the server's app config in remoteAppConfig (its defaults stand until
 * the server has answered).
 */
public class AppConfig {
    public static final int LOGIN_MOBILE = 1;
    public static final int LOGIN_EMAIL = 2;

    /**
     * volatile so threads reading it see the object written on the io thread by the fetch.
     */
    public volatile RemoteAppConfig remoteAppConfig = new RemoteAppConfig();
    /** LOGIN_MOBILE or LOGIN_EMAIL: the sign-in the intro leads to. */
    public int loginType = LOGIN_EMAIL;
    public boolean refreshContentEnabled = true;
    public boolean showSwipeLeftOverlay = true;
    public String passwordType = "normal";
    public boolean changeLoginMethodEnabled = true;
    public boolean requestAccessEnabled = true;

    public AppConfig(Retrofit retrofit) {
        // The subscription is not kept, so the fetch runs to its end; an error anywhere in the
        // chain is only logged and the defaults stay.
        retrofit.create(SyncDataInterface.class).getAppConfig()
                .map(ApiException::check)
                .subscribeOn(Schedulers.io())
                .subscribe(config -> remoteAppConfig = config, Timber::e);
    }
}
