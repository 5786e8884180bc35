/*
 * Exposes two signals to the intro screen as LiveData: whether to show the branding bar, and which
 * sign-in route to open once the intro is done. The branding flag is read from AppConfig only
 * once, in the constructor, so a server config arriving later does not change it for this
 * instance. onDone picks the route from AppConfig.loginType and, for email, packs the stored email
 * and password flag from the preferences into an EventEmailLogin.
 */
package com.dravirex.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.data.DraviRexSharedPreferencesNew;

/**
 * Intro pages: the branding bar, and where sign-in starts once they are done.
 */
public class ActivityIntroSlidesViewModel extends ViewModel {
    private final MutableLiveData<Boolean> brandingView = new MutableLiveData<>();
    private final MutableLiveData<EventEmailLogin> loginTypeEmail = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loginTypePhone = new MutableLiveData<>();
    private final AppConfig appConfig;
    private final DraviRexSharedPreferencesNew sharedPref;

    public ActivityIntroSlidesViewModel(AppConfig appConfig, DraviRexSharedPreferencesNew sharedPref) {
        this.appConfig = appConfig;
        this.sharedPref = sharedPref;
        brandingView.setValue(appConfig.remoteAppConfig.brandingBarEnabled);
    }

    /** Email sign-in resumes at the stored email, if an email check has stored one. */
    public void onDone() {
        // Any loginType other than LOGIN_EMAIL, LOGIN_MOBILE included, takes the phone route.
        if (appConfig.loginType == AppConfig.LOGIN_EMAIL) {
            loginTypeEmail.setValue(new EventEmailLogin(sharedPref.getUserEmail(), sharedPref.isEmailRegistered()));
        } else {
            loginTypePhone.setValue(true);
        }
    }

    public MutableLiveData<Boolean> getBrandingView() {
        return brandingView;
    }

    public MutableLiveData<EventEmailLogin> getLoginTypeEmail() {
        return loginTypeEmail;
    }

    public MutableLiveData<Boolean> getLoginTypePhone() {
        return loginTypePhone;
    }
}
