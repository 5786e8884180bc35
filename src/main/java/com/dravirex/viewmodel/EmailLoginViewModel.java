/*
 * Drives each email sign-in step as a background call whose outcome is written to that step's
 * LiveData as a state number. Every call goes through run, which subscribes on an io thread,
 * delivers on the main thread and keeps the subscription in disposables until onCleared. The steps
 * that finish a sign-in (the key check, the password check and the password update) chain
 * loadLanguages after the server call, so their success state means the language list was fetched
 * too.
 */
package com.dravirex.viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Patterns;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.analytics.Analytics;
import com.dravirex.data.network.ApiException;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.pojo.Language;
import com.dravirex.data.network.pojo.LanguageList;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;

/**
 * Email sign-in over its screens. Each screen has its own instance, so the email travels in the
 * preferences. Login states: 1 in progress, 2 not registered, 3 key mailed (security screen),
 * 4 server error, 5 request failed, 6 access denied, 8 other refusal, 9 malformed email; whether
 * it has a password is saved for the intro's password route. Key check: 1 in progress, 2 right,
 * 3 wrong, 4 server error, 5 request failed. Resend: 8 in progress, 6 sent, 7 failed. Password:
 * 1 in progress, 2 right (sync next), 3 failed, 4 wrong, 8 signed in.
 */
public class EmailLoginViewModel extends ViewModel {
    private final MutableLiveData<Integer> loginState = new MutableLiveData<>();
    private final MutableLiveData<Integer> securityKeyCheckState = new MutableLiveData<>();
    private final MutableLiveData<Integer> resendSecurityKeyState = new MutableLiveData<>();
    private final MutableLiveData<Integer> checkPasswordState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> forgotPasswordState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> updatePasswordState = new MutableLiveData<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private final Application application;
    private final LoginUtility loginUtility;
    private final DraviRexSharedPreferencesNew prefs;
    private final AppConfig appConfig;
    /**
     * Lazy, so the analytics object is only obtained on the first sendEvent.
     */
    private final Lazy<Analytics> analytics;
    private String message, messageTitle;
    /**
     * Number of languages from the last successful loadLanguages here; 0 until one has run, or
     * when the list is null.
     */
    private int languageCount;

    public EmailLoginViewModel(Application application, LoginUtility loginUtility, DraviRexSharedPreferencesNew prefs,
                               AppConfig appConfig, Lazy<Analytics> analytics) {
        this.application = application;
        this.loginUtility = loginUtility;
        this.prefs = prefs;
        this.appConfig = appConfig;
        this.analytics = analytics;
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }

    public LiveData<Integer> getLoginStateData() {
        return loginState;
    }

    public LiveData<Integer> getSecurityKeyCheckStateData() {
        return securityKeyCheckState;
    }

    public LiveData<Integer> getResendSecurityKeyStateData() {
        return resendSecurityKeyState;
    }

    public LiveData<Integer> getCheckPasswordStateData() {
        return checkPasswordState;
    }

    public LiveData<Boolean> getForgotPasswordStateData() {
        return forgotPasswordState;
    }

    public LiveData<Boolean> getUpdatePasswordStateData() {
        return updatePasswordState;
    }

    public AppConfig getAppConfig() {
        return appConfig;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getUserEmail() {
        return prefs.getUserEmail();
    }

    public CharSequence getSecurityKeyEmailText(Context context) {
        return context.getText(R.string.sk_security_key_sent_to);
    }

    // Returns null: no onboarding quiz is offered, so state 7 never occurs.
    public QuizUnitPojo getOnBoardQuizPojo() {
        return null;
    }

    /** Set by the last sign-in on this screen. */
    public boolean isMoreThanOneLanguage() {
        return languageCount > 1;
    }

    /** "strong": 8 or more with upper and lower case, a digit and a symbol; otherwise 6 or more. */
    public boolean isPasswordValid(String type, String password) {
        // Example: "Abcdef1!" passes both types, "abcdef" passes only the normal one, and a null
        // password fails both.
        if (password == null) return false;
        if ("strong".equals(type))
            return password.matches("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d)(?=.*[^A-Za-z\\d]).{8,}");
        return password.length() >= 6;
    }

    public void sendEvent(String event) {
        analytics.getValue().sendEvent(event);
    }

    public void checkUserId(String email) {
        // A malformed address never reaches the server and leaves the stored email untouched.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            loginState.setValue(9);
            return;
        }
        loginState.setValue(1);
        run(loginUtility.checkEmail(email), r -> {
            // The email is stored only after the server accepts it, since the later steps read it
            // back from the preferences.
            prefs.setUserEmail(email);
            // A successful check always gives state 3; registered only records the flag the intro
            // reads later.
            prefs.setEmailRegistered(r.registered);
            loginState.setValue(3);
        }, e -> {
            // Non-API failures give 5 and codes of 500 or more give 4, with message and title left
            // as they were.
            if (!(e instanceof ApiException) || ((ApiException) e).code >= 500) {
                loginState.setValue(e instanceof ApiException ? 4 : 5);
                return;
            }
            int code = ((ApiException) e).code;
            // message and messageTitle are set before the state so observers read this refusal's
            // text; example: code 422 gives the login-failed title and state 8.
            message = e.getMessage();
            messageTitle = application.getString(code == 404 ? R.string.sk_not_registered
                    : code == 403 ? R.string.sk_access_denied : R.string.sk_login_failed);
            loginState.setValue(code == 404 ? 2 : code == 403 ? 6 : 8);
        });
    }

    public void checkSecurityKey(String key) {
        securityKeyCheckState.setValue(1);
        // State 2 comes only after both the key check and the language fetch succeed; an error
        // from either call is mapped by the same rule: non-API 5, 401 gives 3, any other code 4.
        run(loginUtility.checkSecurityKey(prefs.getUserEmail(), key).flatMap(r -> loadLanguages()),
                n -> securityKeyCheckState.setValue(2),
                e -> securityKeyCheckState.setValue(!(e instanceof ApiException) ? 5 : ((ApiException) e).code == 401 ? 3 : 4));
    }

    public void resendSecurityKey() {
        // 8 is set first so the screen can show progress; any failure, API or not, gives 7.
        resendSecurityKeyState.setValue(8);
        run(loginUtility.resendSecurityKey(prefs.getUserEmail()),
                r -> resendSecurityKeyState.setValue(6), e -> resendSecurityKeyState.setValue(7));
    }

    public void checkPassword(String password) {
        checkPasswordState.setValue(1);
        // Only an API 401 gives 4; every other failure of either call, network errors included,
        // gives 3.
        run(loginUtility.checkPassword(prefs.getUserEmail(), password).flatMap(r -> loadLanguages()),
                n -> checkPasswordState.setValue(2),
                e -> checkPasswordState.setValue(e instanceof ApiException && ((ApiException) e).code == 401 ? 4 : 3));
    }

    /** The server mails a security key for the update. */
    public void forgotPassword() {
        // No progress state is set; only the outcome, true or false, is posted.
        run(loginUtility.forgotPassword(prefs.getUserEmail()),
                r -> forgotPasswordState.setValue(true), e -> forgotPasswordState.setValue(false));
    }

    public void updatePassword(String password, String securityKey) {
        run(loginUtility.updatePassword(prefs.getUserEmail(), securityKey, password).flatMap(r -> loadLanguages()),
                n -> {
                    // Marking the email registered means a later EventEmailLogin from the intro
                    // carries registered true.
                    prefs.setEmailRegistered(true);
                    updatePasswordState.setValue(true);
                }, e -> updatePasswordState.setValue(false));
    }

    /** Forgets the email and session, so sign-in starts again. */
    public void reLogin() {
        prefs.setUserEmail(null);
        prefs.setEmailRegistered(false);
        prefs.setUserId(null);
        prefs.setAccessToken(null);
        prefs.setRefreshToken(null);
    }

    /** The content is in: the user is signed in. */
    public void onSyncComplete() {
        // All three flags and the open time are written before state 8, so whatever reacts to 8
        // finds the user marked signed in.
        prefs.setOtpVerified(true);
        prefs.setLoggedIn(true);
        prefs.setLastAppOpenTimestamp(System.currentTimeMillis());
        checkPasswordState.setValue(8);
    }

    // Counts the server's languages; the default one is taken while none is chosen.
    private Single<Integer> loadLanguages() {
        // The tokens are read when this chained step runs, after the first server call has
        // succeeded, not when the chain is built.
        return loginUtility.getLanguageList(prefs.getAccessToken(), prefs.getRefreshToken()).map((LanguageList list) -> {
            languageCount = list.getLanguageList() == null ? 0 : list.getLanguageList().size();
            // Only while no language is chosen (id 0); each default match overwrites, so with
            // several defaults the last one wins. Example: three languages, the second default,
            // none chosen: the second is set and 3 returned.
            if (prefs.getCurrentLanguageId() == 0 && languageCount > 0)
                for (Language l : list.getLanguageList())
                    if (l.isDefault() == 1) prefs.setCurrentLanguage(l.getIdLanguage(), l.getShortName());
            return languageCount;
        });
    }

    private <T> void run(Single<T> call, Consumer<T> onSuccess, Consumer<Throwable> onError) {
        // observeOn the main thread lets the callbacks use setValue, which LiveData allows only
        // there.
        disposables.add(call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(onSuccess, onError));
    }
}
