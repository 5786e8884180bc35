/*
 * Wraps the sign-in endpoints as RxJava Singles. Every call goes through call, which maps a
 * Response to its body or to an ApiException. The OTP, security-key, password and password-update
 * calls also go through signIn, which writes the returned tokens and user fields to preferences on
 * success. Request bodies are maps built by body from alternating key and value arguments.
 */
package com.dravirex.data.network;

import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.interfaces.SyncDataInterface;
import com.dravirex.data.network.pojo.LanguageList;
import com.dravirex.data.network.pojo.ServerResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Sign-in calls. A refusal arrives as an ApiException with the server's message. Calls that sign
 * in save the token pair and the user's details; the caller sets the logged-in state.
 */
public class LoginUtility {
    private final SyncDataInterface api;
    private final DraviRexSharedPreferencesNew prefs;

    public LoginUtility(Retrofit retrofit, DraviRexSharedPreferencesNew prefs) {
        // Retrofit generates the endpoint implementation once, here, and every call reuses it.
        this.api = retrofit.create(SyncDataInterface.class);
        this.prefs = prefs;
    }

    /**
     * type goes into the JSON body as a number.
     */
    public Single<ServerResponse> checkUserActivated(String userId, int type) {
        return call(api.checkUser(body("user_id", userId, "type", type)));
    }

    /** Sends an OTP by SMS. */
    public Single<ServerResponse> loginWithMobile(String mobile) {
        return call(api.loginMobile(body("mobile", mobile)));
    }

    public Single<ServerResponse> verifyOtp(String mobile, String otp) {
        return signIn(api.verifyOtp(body("mobile", mobile, "otp", otp)));
    }

    /** Mails a security key; registered: the user has a password. */
    public Single<ServerResponse> checkEmail(String email) {
        return call(api.checkEmail(body("email", email)));
    }

    public Single<ServerResponse> checkSecurityKey(String email, String key) {
        return signIn(api.checkSecurityKey(body("email", email, "key", key)));
    }

    public Single<ServerResponse> resendSecurityKey(String email) {
        return call(api.resendSecurityKey(body("email", email)));
    }

    public Single<ServerResponse> checkPassword(String email, String password) {
        return signIn(api.checkPassword(body("email", email, "password", password)));
    }

    /** Mails a security key for updatePassword. */
    public Single<ServerResponse> forgotPassword(String email) {
        return call(api.forgotPassword(body("email", email)));
    }

    public Single<ServerResponse> updatePassword(String email, String key, String password) {
        return signIn(api.updatePassword(body("email", email, "key", key, "password", password)));
    }

    public Single<ServerResponse> requestAccess(String userId, int type) {
        return call(api.requestAccess(body("user_id", userId, "type", type)));
    }

    public Single<LanguageList> getLanguageList(String accessToken, String refreshToken) {
        // The token pair travels as headers, not in a body.
        return call(api.getLanguages(accessToken, refreshToken));
    }

    private static <T> Single<T> call(Single<Response<T>> request) {
        // check runs inside map, so an ApiException thrown there becomes the Single's error
        // instead of escaping the caller.
        return request.map(ApiException::check);
    }

    private Single<ServerResponse> signIn(Single<Response<ServerResponse>> request) {
        // doOnSuccess runs before the subscriber's onSuccess, so tokens and user details are
        // already saved when the caller sees the response. A refused sign-in writes nothing.
        return call(request).doOnSuccess(r -> {
            prefs.setAccessToken(r.accessToken);
            prefs.setRefreshToken(r.refreshToken);
            prefs.setUserId(r.user.id);
            prefs.setUserName(r.user.name);
            prefs.setUserMobile(r.user.mobile);
            prefs.setUserEmail(r.user.email);
        });
    }

    /**
     * Example: body("mobile", "x", "otp", "1") gives {mobile=x, otp=1}. A repeated key keeps its
     * later value, an odd number of arguments throws on the missing value, and a non-String key
     * fails its cast. SyncDataUtility reuses this method.
     */
    static Map<String, Object> body(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }
}
