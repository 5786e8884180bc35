/*
 * Sends the mobile number to the server for an OTP and reports the outcome through loginState,
 * with message and messageTitle holding the text for the current state. start must be called
 * first, because the error path reads strings through the stored context. The call runs on an io
 * thread and reports on the main thread, and disposables drops it in onCleared.
 */
package com.dravirex.viewmodel;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.ApiException;
import com.dravirex.data.network.LoginUtility;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Mobile-number login. States: 1 in progress, 2 OTP sent (waiting for it), 3 request failed,
 * 4 user not registered or not allowed, 5 other refusal by the server.
 */
public class LoginActivityViewModel extends ViewModel {
    private final MutableLiveData<Integer> loginState = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final LoginUtility loginUtility;
    private final DraviRexSharedPreferencesNew prefs;
    private final AppConfig appConfig;
    /**
     * Application context, not the activity, so holding it in the view model does not keep a
     * finished activity alive.
     */
    private Context context;
    private String message, messageTitle;

    public LoginActivityViewModel(LoginUtility loginUtility, DraviRexSharedPreferencesNew prefs, AppConfig appConfig) {
        this.loginUtility = loginUtility;
        this.prefs = prefs;
        this.appConfig = appConfig;
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }

    public LiveData<Integer> getLoginStateData() {
        return loginState;
    }

    /** Keeps the application context for the messages of the states. */
    public void start(Activity activity) {
        context = activity.getApplicationContext();
    }

    /** Whether email login is offered beside mobile login (AppConfig.changeLoginMethodEnabled). */
    public boolean isChangeLoginMethodEnabled() {
        return appConfig.changeLoginMethodEnabled;
    }

    public boolean isRequestAccessEnabled() {
        return appConfig.requestAccessEnabled;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    /** Asks the server to send an OTP; the number is saved for its verification. */
    public void beginLogin(String mobile, Activity activity) {
        // The progress text is set before state 1 so the screen can show it at once.
        message = activity.getString(R.string.sk_sending_otp);
        loginState.setValue(1);
        disposables.add(loginUtility.loginWithMobile(mobile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> {
                    // Saved only on success, so a refused number never replaces a stored one.
                    prefs.setUserMobile(mobile);
                    loginState.setValue(2);
                }, e -> {
                    if (!(e instanceof ApiException)) {
                        // Network or other non-API failures give 3 and keep the old title.
                        message = context.getString(R.string.sk_request_failed_toast_text);
                        loginState.setValue(3);
                        return;
                    }
                    int code = ((ApiException) e).code;
                    message = e.getMessage();
                    // Example: 404 gives state 4 with the access-denied title; 500 gives 5 with
                    // the login-failed title.
                    boolean denied = code == 403 || code == 404;
                    messageTitle = context.getString(denied ? R.string.sk_access_denied : R.string.sk_login_failed);
                    loginState.setValue(denied ? 4 : 5);
                }));
    }
}
