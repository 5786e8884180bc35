/*
 * Shows the user id from the intent in the info text. When requestAccess is called, it disables
 * the tapped view and sends the request on the io scheduler. Success shows the server's message,
 * sets the result and finishes. Failure enables the view again and shows the error.
 */
package com.dalterix.dravirex.login.mobile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.data.network.ApiException;
import com.dravirex.data.network.LoginUtility;

import org.koin.java.KoinJavaComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the server to give access to a user (extras "user_id" and "request_access_type": 1 mobile,
 * 2 email). Result 1002 tells the login screen that the request was sent.
 */
public class RequestAccessActivty extends BaseLocaleActivity {
    /**
     * Null until requestAccess is called, which is why onDestroy checks it.
     */
    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_request_access);
        ((TextView) findViewById(R.id.tv_request_access_info))
                .setText(getString(R.string.sk_request_access_info, getIntent().getStringExtra("user_id")));
    }

    public void requestAccess(View view) {
        // Further taps cannot send a duplicate request while one is pending. The view comes back
        // only on error.
        view.setEnabled(false);
        request = KoinJavaComponent.<LoginUtility>get(LoginUtility.class)
                .requestAccess(getIntent().getStringExtra("user_id"), getIntent().getIntExtra("request_access_type", 1))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    Utility.showToast(this, response.message, Toast.LENGTH_LONG);
                    setResult(1002);
                    finish();
                }, e -> {
                    view.setEnabled(true);
                    // An ApiException's own message is shown. Any other error shows the generic
                    // request-failed text.
                    Utility.showToast(this, e instanceof ApiException ? e.getMessage()
                            : getString(R.string.sk_request_failed_toast_text), Toast.LENGTH_SHORT);
                });
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the callbacks from running after the activity is destroyed.
        if (request != null) request.dispose();
        super.onDestroy();
    }
}
