/*
 * Handles the OTP step of mobile login. verifyOtp sends the saved mobile number and the typed
 * code. On success it fetches the language list with the saved tokens, and both calls run on the
 * io scheduler. When both succeed, the OTP is marked verified, a default language is chosen if
 * none is set, and a forced, non-cancelable MetaSyncDialogFragment starts. This activity listens
 * to that dialog. A finished sync logs the user in and opens home, and a failed sync shows an
 * alert whose OK closes this screen.
 */
package com.dalterix.dravirex.login.mobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.sync.MetaSyncDialogFragment;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.PushUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.ApiException;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.pojo.Language;

import org.koin.java.KoinJavaComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Checks the OTP sent to the mobile number saved at login, syncs the content and opens home.
 * Result 1001 tells LoginActivity that sign-in is done.
 */
public class OtpVerifyActivity extends BaseLocaleActivity implements MetaSyncDialogFragment.SyncListener {
    private final DraviRexSharedPreferencesNew prefs = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
    /**
     * Holds the request chain so onDestroy can cancel it. No callback then touches a destroyed
     * activity.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private EditText otpInput;
    private MetaSyncDialogFragment syncDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_verify_otp);
        otpInput = findViewById(R.id.login_input_otp);
        ((TextView) findViewById(R.id.tv_otp_sent_to)).setText(getString(R.string.sk_otp_sent_to, prefs.getUserMobile()));
    }

    public void verifyOtp(View view) {
        // The progress dialog cannot be cancelled by the user. Both the success and error branches
        // close it.
        ProgressDialog dialog = DialogUtil.showGenricIntermediateProgressDialog(this);
        LoginUtility loginUtility = KoinJavaComponent.get(LoginUtility.class);
        // The code is read from the field when verifyOtp is called. An empty field is still sent,
        // and the server decides.
        disposables.add(loginUtility.verifyOtp(prefs.getUserMobile(), otpInput.getText().toString())
                .flatMap(r -> loginUtility.getLanguageList(prefs.getAccessToken(), prefs.getRefreshToken()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(languages -> {
                    DialogUtil.closeDialogSafely(this, dialog);
                    prefs.setOtpVerified(true);
                    // the content comes in the default language until one is chosen
                    if (prefs.getCurrentLanguageId() == 0)
                        for (Language l : languages.getLanguageList())
                            if (l.isDefault() == 1) prefs.setCurrentLanguage(l.getIdLanguage(), l.getShortName());
                    // forceDownload is true and cancelable is false, so the user cannot back out
                    // of the first download.
                    syncDialogFragment = MetaSyncDialogFragment.newInstance(true, false);
                    syncDialogFragment.setSyncListener(this);
                    syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");
                }, e -> {
                    DialogUtil.closeDialogSafely(this, dialog);
                    // An ApiException's own message is shown. Any other error shows the generic
                    // request-failed text.
                    Utility.showToast(this, e instanceof ApiException ? e.getMessage()
                            : getString(R.string.sk_request_failed_toast_text), Toast.LENGTH_SHORT);
                }));
    }

    @Override
    public void onSyncComplete() {
        // The logged-in flag is set only after the content sync succeeds.
        prefs.setLoggedIn(true);
        PushUtil.initialize();
        Intent intent = new Intent(this, HomeActivity.class);
        // These flags start home in a cleared task, so back does not return to the login screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // 1001 is set before finish so the result goes out with this activity.
        setResult(1001);
        finish();
    }

    @Override
    public void onSyncFailed(String error) {
        // The sync dialog stays open on failure, so it is dismissed here before the alert. The
        // alert is not cancelable, and its OK finishes this activity.
        syncDialogFragment.dismiss();
        DialogUtil.showGenricAlerDialog(this, getString(R.string.sk_initialization_failed),
                getString(R.string.sk_content_download_failed), getString(R.string.sk_ok), false, (dialog, which) -> finish());
    }

    @Override
    protected void onDestroy() {
        // Disposing first drops any response that is still pending before the activity goes away.
        disposables.dispose();
        super.onDestroy();
    }
}
