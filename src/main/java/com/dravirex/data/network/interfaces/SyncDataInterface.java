/*
 * Declares the server's endpoints as Retrofit methods returning Single<Response<T>>, so HTTP
 * failures arrive as responses that ApiException.check turns into errors. Bodies are maps
 * serialized to JSON by Gson. Calls behind sign-in send the token pair in the headers named by
 * ACCESS and REFRESH. For content, SyncDataUtility sends version 0 to force the tables, and
 * language_id and version travel as query parameters. The sync body holds one list per user table,
 * with each row a column map minus rowid and sync, plus a feedback list.
 */
package com.dravirex.data.network.interfaces;

import com.dravirex.common.pojo.LiveStreamPojo;
import com.dravirex.data.network.pojo.ContentData;
import com.dravirex.data.network.pojo.LanguageList;
import com.dravirex.data.network.pojo.RemoteAppConfig;
import com.dravirex.data.network.pojo.ServerResponse;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Calls of the API server. Bodies are JSON objects; calls behind sign-in carry the token pair.
 */
public interface SyncDataInterface {
    /**
     * All token parameters use these constants, so the header spelling is defined in one place.
     */
    String ACCESS = "Access-Token";
    String REFRESH = "Refresh-Token";

    // body: user_id, type (DraviRex.TYPE_*)
    @POST("user/check")
    Single<Response<ServerResponse>> checkUser(@Body Map<String, Object> body);

    // body: mobile; the server sends an OTP
    @POST("login/mobile")
    Single<Response<ServerResponse>> loginMobile(@Body Map<String, Object> body);

    // body: mobile, otp
    @POST("login/otp")
    Single<Response<ServerResponse>> verifyOtp(@Body Map<String, Object> body);

    // body: email; mails a security key and answers registered (a password is set)
    @POST("login/email")
    Single<Response<ServerResponse>> checkEmail(@Body Map<String, Object> body);

    // body: email, key
    @POST("login/key")
    Single<Response<ServerResponse>> checkSecurityKey(@Body Map<String, Object> body);

    // body: email
    @POST("login/key/resend")
    Single<Response<ServerResponse>> resendSecurityKey(@Body Map<String, Object> body);

    // body: email, password
    @POST("login/password")
    Single<Response<ServerResponse>> checkPassword(@Body Map<String, Object> body);

    // body: email; the server mails a security key
    @POST("password/forgot")
    Single<Response<ServerResponse>> forgotPassword(@Body Map<String, Object> body);

    // body: email, key, password
    @POST("password/update")
    Single<Response<ServerResponse>> updatePassword(@Body Map<String, Object> body);

    // body: user_id, type
    @POST("access/request")
    Single<Response<ServerResponse>> requestAccess(@Body Map<String, Object> body);

    /**
     * The language list needs the token pair, so it can only be loaded after sign-in.
     */
    @GET("languages")
    Single<Response<LanguageList>> getLanguages(@Header(ACCESS) String access, @Header(REFRESH) String refresh);

    /**
     * App config is the only GET here that sends no tokens.
     */
    @GET("app/config")
    Single<Response<RemoteAppConfig>> getAppConfig();

    // The answer has no tables when version is the server's current one.
    @GET("content")
    Single<Response<ContentData>> getContent(@Header(ACCESS) String access, @Header(REFRESH) String refresh,
                                             @Query("language_id") int languageId, @Query("version") int version);

    /**
     * Live streams need the token pair, and the answer is parsed into LiveStreamPojo.
     */
    @GET("live_streams")
    Single<Response<LiveStreamPojo>> getLiveStream(@Header(ACCESS) String access, @Header(REFRESH) String refresh);

    // body: token
    @POST("fcm")
    Single<Response<ServerResponse>> uploadFcmToken(@Header(ACCESS) String access, @Header(REFRESH) String refresh,
                                                    @Body Map<String, Object> body);

    // body: unit_completion, overall_completion, feedback (lists of rows)
    @POST("sync")
    Single<Response<ServerResponse>> uploadUserData(@Header(ACCESS) String access, @Header(REFRESH) String refresh,
                                                    @Body Map<String, Object> body);
}
