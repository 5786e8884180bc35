/*
 * Static calls for a host app: validate a user, sync content, and launch the main flow from the
 * splash screen. Network work runs on the RxJava io scheduler, and results come back on the
 * Android main thread through the caller's callback objects. Setup, notification and token helpers
 * are inherited from DraviRexBase.
 */
package com.dalterix.init;

import android.content.Context;
import android.content.Intent;

import com.dalterix.dravirex.activity.SplashActivity;
import com.dravirex.data.db_handler.ContentDbHandler;
import com.dravirex.data.model.MetaCourse;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.SyncDataUtility;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.koin.java.KoinJavaComponent;

/**
 * Static entry points for the host app. They extend the package-private DraviRexBase, so the
 * base's public statics can be reached through this class.
 */
public class DraviRex extends DraviRexBase {

    /**
     * These are the only accepted values for validateUser's type; any other value throws
     * IllegalArgumentException before a request is made.
     */
    public static final int TYPE_MOBILE_NUMBER = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_USER_ID = 3;

    public static void validateUser(String userId, int type, ValidateUserTask task) {
        checkInitErrors();
        if (type == TYPE_MOBILE_NUMBER || type == TYPE_EMAIL || type == TYPE_USER_ID) {
            KoinJavaComponent.<LoginUtility>get(LoginUtility.class).checkUserActivated(userId, type)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {

                        // The caller is notified first; push notification setup and the FCM token
                        // upload run after that callback.
                        task.onSuccess();

                        /*
                         * Initialize push notification
                         * */
                        PushNotification.initialize();

                        /*
                         * Check and upload FCM token to the server
                         * */
                        uploadFcmToken();
                    }, throwable -> {
                        task.onFailure(throwable.getMessage());
                    });
        } else
            throw new IllegalArgumentException("Incorrect type");
    }

    public static void sync(SyncDataTask task) {
        checkAuthErrors();
        SyncDataUtility syncDataUtility = KoinJavaComponent.get(SyncDataUtility.class);
        // startDownload runs inside fromCallable on the io thread. The observable it returns is
        // then subscribed on the main thread, and each result's first flag chooses onSuccess or
        // onFailure, with its second value as the failure message. Errors from either stage reach
        // onFailure with the throwable's message.
        Observable.fromCallable(() -> syncDataUtility.startDownload(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(download -> {
                    download.subscribe(result -> {
                        if (result.first) {
                            task.onSuccess();
                        } else task.onFailure(result.second);
                    }, throwable -> task.onFailure(throwable.getMessage()));
                }, throwable -> {
                    task.onFailure(throwable.getMessage());
                });
    }

    /**
     * Counts the courses stored in the content database through MetaCourse.
     */
    private static int getCourseCount() {
        ContentDbHandler contentDbHandler = KoinJavaComponent.get(ContentDbHandler.class);
        return MetaCourse.getCourseCount(contentDbHandler);
    }


    /*
     * Call this method to start the smart skill activity
     * */
    public static void start(Context context) {
        checkAuthErrors();
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }


    private static void checkInitErrors() {
    }

    private static void checkAuthErrors() {
    }
}
