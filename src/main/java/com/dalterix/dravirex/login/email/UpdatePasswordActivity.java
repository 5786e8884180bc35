/*
 * Lets a user set a new password with a security key passed in the launching intent, then runs a
 * content sync and goes to the home screen. Each password field is checked against the configured
 * password type as it changes, and the submit button is enabled only while both fields pass.
 * Submitting compares the two fields, shows a progress dialog and asks the view model to update. A
 * successful update opens a sync dialog, and its completion is handed back to the view model. The
 * view model's check-password state then either keeps a wait dialog up or leads to the home
 * screen.
 */
package com.dalterix.dravirex.login.email;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.databinding.SkActivityUpdatePasswordBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.sync.MetaSyncDialogFragment;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.EmailLoginViewModel;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import kotlin.Lazy;

public class UpdatePasswordActivity extends BaseLocaleActivity implements View.OnClickListener, MetaSyncDialogFragment.SyncListener {

    /**
     * Resolved on the first getValue(), so every call below shares one view model instance.
     */
    private Lazy<EmailLoginViewModel> viewModel = KoinViewModelHelper.injectViewModel(EmailLoginViewModel.class, this);
    private SkActivityUpdatePasswordBinding binding;
    /**
     * Holds the most recently shown progress dialog; the observers close it before navigating or
     * showing another.
     */
    private ProgressDialog progress_dialog;
    /**
     * Read from the launching intent and sent along with the new password.
     */
    private String security_key;
    /**
     * Rule set passed to isPasswordValid; stays "normal" unless the app config supplies a
     * non-empty type.
     */
    private String passwordType = "normal";
    private MetaSyncDialogFragment syncDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_update_password);
        Utility.toggleFullScreen(this, true);
        binding.buttonUpdatePassword.setOnClickListener(this);
        setSecurityKey();
        if (!TextUtils.isEmpty(viewModel.getValue().getAppConfig().passwordType)) {
            passwordType = viewModel.getValue().getAppConfig().passwordType;
        }
        addTextWatcher();
        // A true result opens the sync dialog, which must finish before login can complete. A
        // false result logs an event and shows a generic error toast.
        viewModel.getValue().getUpdatePasswordStateData().observe(this, success -> {
            if (success) {
                DialogUtil.closeDialogSafely(this, progress_dialog);
                syncDialogFragment = MetaSyncDialogFragment.newInstance(true, false);
                // Registers this activity so that onSyncComplete and onSyncFailed below receive
                // the sync outcome.
                syncDialogFragment.setSyncListener(this);
                syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");
            } else {
                DialogUtil.closeDialogSafely(this, progress_dialog);
                viewModel.getValue().sendEvent("Password Change Error");
                Utility.showToast(UpdatePasswordActivity.this, R.string.sk_error, Toast.LENGTH_LONG);
            }
        });
        // Only states 6, 7 and 8 are handled; any other value is ignored.
        viewModel.getValue().getCheckPasswordStateData().observe(this, state -> {
            switch (state) {
                // onboarding quiz pending
                case 7:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    startQuizOnBoardActivity(viewModel.getValue().getOnBoardQuizPojo());
                    break;
                // still waiting for the password update
                case 6:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    // Closing first means repeated state 6 values replace the wait dialog rather
                    // than stacking new ones.
                    progress_dialog = DialogUtil.showGenricIntermediateProgressDialog(UpdatePasswordActivity.this, getString(R.string.sk_please_wait));
                    break;
                // login complete
                case 8:
                    viewModel.getValue().sendEvent("Password Changed");
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    startHomeActivity();
                    break;
            }
        });
    }

    /**
     * Sends the user to the home screen, the same destination as state 8.
     */
    private void startQuizOnBoardActivity(QuizUnitPojo onBoardQuizPojo) {
        startHomeActivity();
    }

    /**
     * Finishes with an error toast when the intent carries no key or an empty one. finish() only
     * schedules the close, so onCreate still runs to its end.
     */
    private void setSecurityKey() {
        security_key = getIntent().getStringExtra("security_key");
        if (security_key == null || security_key.equals("")) {
            Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
            finish();
        }
    }

    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Each field is validated on its own against the password type; whether the two match
            // is checked only on submit.
            boolean isPasswordValid = viewModel.getValue().isPasswordValid(passwordType, s.toString());
            if (isPasswordValid) {
                pass_1_valid = true;
            } else {
                pass_1_valid = false;
            }
            // Both flags start false, so typing a valid password into one field alone leaves the
            // button disabled.
            setSubmitButtonState(pass_1_valid && pass_2_valid);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher password2Watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            boolean isPasswordValid = viewModel.getValue().isPasswordValid(passwordType, s.toString());
            if (isPasswordValid) {
                pass_2_valid = true;
            } else {
                pass_2_valid = false;
            }
            setSubmitButtonState(pass_1_valid && pass_2_valid);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private void addTextWatcher() {
        binding.loginUpdatePassword.addTextChangedListener(passwordWatcher);
        binding.loginUpdatePassword2.addTextChangedListener(password2Watcher);
        // Lets the keyboard action on the second field submit, but only while both fields are
        // valid. Returning false leaves the default IME handling in place.
        binding.loginUpdatePassword2.setOnEditorActionListener((v, actionId, event) -> {
                if (pass_1_valid && pass_2_valid) {
                    updatePassword(v);
                }
            return false;
        });
    }

    /**
     * Per-field validity set by the watchers; each stays false until its field has been edited to
     * a valid value.
     */
    private boolean pass_1_valid, pass_2_valid;

    /**
     * Looks the button up by id rather than through the binding. A disabled button also gets the
     * transparent text colour as a visual cue.
     */
    private void setSubmitButtonState(boolean enabled) {
        Button button = findViewById(R.id.button_update_password);
        if (enabled) {
            button.setEnabled(true);
            button.setTextColor(ContextCompat.getColor(this, R.color.sk_white));
        } else {
            button.setEnabled(false);
            button.setTextColor(ContextCompat.getColor(this, R.color.sk_black_transparent));
        }
    }

    /**
     * Example: "abc1" and "abc2" may each pass validation and enable submission, but the mismatch
     * toast stops here before any dialog or view model call.
     */
    public void updatePassword(View view) {
        String password1 = binding.loginUpdatePassword.getText().toString();
        String password2 = binding.loginUpdatePassword2.getText().toString();

        if (!password1.equals(password2)) {
            Utility.showToast(this, R.string.sk_passwords_do_not_match, Toast.LENGTH_SHORT);
            return;
        }


        // Closed by whichever update or check-password state arrives next.
        progress_dialog = DialogUtil.showGenricIntermediateProgressDialog(this, getString(R.string.sk_please_wait));
        viewModel.getValue().updatePassword(password1, security_key);
    }

    /**
     * Tells the view model to re-login, then restarts email login in a cleared task so that back
     * cannot return here.
     */
    public void relogin(View view) {
        viewModel.getValue().reLogin();
        Intent intent = new Intent(this, EmailLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // Only the update button is registered with this listener, and the reference check keeps
        // any other view from submitting.
        if(v == binding.buttonUpdatePassword){
            updatePassword(v);
        }
    }

    private void startHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSyncComplete() {
        viewModel.getValue().onSyncComplete();
    }

    @Override
    public void onSyncFailed(String errorMessage) {
        // Dismisses the sync dialog before showing the alert; pressing OK finishes this activity
        // instead of going home.
        syncDialogFragment.dismiss();
        DialogUtil.showGenricAlerDialog(this, getString(R.string.sk_initialization_failed),
                getString(R.string.sk_content_download_failed), getString(R.string.sk_ok), false, (dialog, which) -> {
                    finish();
                    dialog.dismiss();
                });
    }
}
