/*
 * Runs the security key step of email login. The screen shows the user's email from the view
 * model. Typing the sixth character hides the keyboard and submits through checkSecurityKey.
 * States on getSecurityKeyCheckStateData toggle the progress bar, show toasts, or on success
 * branch to password reset, language selection or a content sync. A chosen language comes back
 * through onActivityResult, which stores it and starts the sync with it. State 8 on
 * getCheckPasswordStateData opens HomeActivity with that locale applied. A separate observer
 * handles key resends with a progress dialog.
 */
package com.dalterix.dravirex.login.email;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.ActivitySelectLanguage;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.databinding.SkActivitySecurityKeyBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.sync.MetaSyncDialogFragment;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.LocaleManager;
import com.dalterix.dravirex.util.PushUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.EmailLoginViewModel;
import com.dravirex.viewmodel.pojo.LanguageViewPoJo;

import kotlin.Lazy;

public class SecurityVerificationActivity extends BaseLocaleActivity implements MetaSyncDialogFragment.SyncListener{
    private Lazy<EmailLoginViewModel> viewModel = KoinViewModelHelper.injectViewModel(EmailLoginViewModel.class, this);
    private ProgressDialog progress_dialog;
    private SkActivitySecurityKeyBinding binding;
    /**
     * Last submitted key, kept so it can be handed to UpdatePasswordActivity in the
     * forgot-password path.
     */
    private String security_key;
    private MetaSyncDialogFragment syncDialogFragment;
    /**
     * Stays null unless the language screen returned RESULT_OK; startHomeActivity changes the
     * locale only when this is set.
     */
    private LanguageViewPoJo languageViewPoJo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_security_key);
        Utility.toggleFullScreen(this, true);
        setEmail();
        addTextWatcher();
        viewModel.getValue().getSecurityKeyCheckStateData().observe(this, checkKeyState -> {
            switch (checkKeyState){
                case 1:
                    // State 1 shows the inline progress bar, and every other listed check state
                    // hides it again.
                    binding.otpProgressBar.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    binding.otpProgressBar.setVisibility(View.GONE);
                    // With more than one language, the choice comes first and sync starts in
                    // onActivityResult with that language. Otherwise sync starts here without one.
                    // After "forgot password" the right key leads to the new password instead.
                    if (getIntent().getBooleanExtra("forgot_password", false)) {
                        startUpdatePasswordActivity();
                    } else if(viewModel.getValue().isMoreThanOneLanguage()){
                        // Request code 7113 must match the check in onActivityResult, which
                        // continues the flow with the chosen language.
                        ActivitySelectLanguage.Companion.startActivityForResult(this,true , 7113);
                    } else {
                        binding.otpProgressBar.setVisibility(View.GONE);
                        syncDialogFragment = MetaSyncDialogFragment.newInstance(true, false);
                        syncDialogFragment.setSyncListener(this);
                        syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");
                    }
                    break;
                case 3:
                    binding.otpProgressBar.setVisibility(View.GONE);
                    Utility.showToast(this, R.string.sk_security_mismatch, Toast.LENGTH_SHORT);
                    break;
                case 4:
                    binding.otpProgressBar.setVisibility(View.GONE);
                    Utility.showToast(this, getString(R.string.sk_server_error_toast_text), Toast.LENGTH_SHORT);
                    break;
                case 5:
                    binding.otpProgressBar.setVisibility(View.GONE);
                    Utility.showToast(this, getString(R.string.sk_request_failed_toast_text), Toast.LENGTH_SHORT);
                    break;
                default:
                    break;
            }
        });

        // Resend uses its own codes: 8 opens a progress dialog, and 6 or 7 close it with a success
        // or error toast.
        viewModel.getValue().getResendSecurityKeyStateData().observe(this, resendSecurityKeyState -> {
            switch (resendSecurityKeyState){
                case 6:
                    DialogUtil.closeDialogSafely(SecurityVerificationActivity.this, progress_dialog);
                    Utility.showToast(this, R.string.sk_security_key_sent, Toast.LENGTH_LONG);
                    break;
                case 7:
                    DialogUtil.closeDialogSafely(SecurityVerificationActivity.this, progress_dialog);
                    Utility.showToast(this, R.string.sk_error, Toast.LENGTH_LONG);
                    break;
                case 8:
                    progress_dialog = DialogUtil.showGenricIntermediateProgressDialog(SecurityVerificationActivity.this);
                    break;
                default:
                    break;
            }
        });

        // Navigation to home waits for state 8 on the check-password data; other values are
        // ignored. The null check avoids unboxing a null Integer.
        viewModel.getValue().getCheckPasswordStateData().observe(this, state -> {
            if(state != null && state.intValue() == 8){
                startHomeActivity();
            }
        });
    }

    private void setEmail(){
        // Fills the explanatory text and the email the key was sent to, both from the view model.
        binding.securityKeyEmailText.setText(viewModel.getValue().getSecurityKeyEmailText(this));
        String email = viewModel.getValue().getUserEmail();
        binding.otpVerifyEmailId.setText(email);
    }

    private void addTextWatcher() {
        binding.loginInputOtp.addTextChangedListener(textWatcher);
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Submission fires only at exactly six characters. Example: pasting six characters
            // submits once, typing a seventh does not resubmit, and deleting back to six submits
            // again.
            if (s.length() == 6) {
                hideKeyboard();
                checkSecurityKey();
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void hideKeyboard() {
        // Only hide when a view has focus
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // Flag 0 applies no special hide conditions.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    private void setSubmitButtonState(boolean enable) {
        if (enable) {
            binding.buttonCheckSecurityKey.setEnabled(true);
            binding.buttonCheckSecurityKey.setTextColor(ContextCompat.getColor(this, R.color.sk_white));
        } else {
            binding.buttonCheckSecurityKey.setEnabled(false);
            binding.buttonCheckSecurityKey.setTextColor(ContextCompat.getColor(this, R.color.sk_black_transparent));
        }
    }

    private void startUpdatePasswordActivity(){
        Intent intent = new Intent(this, UpdatePasswordActivity.class);
        // The key is passed along as an extra. This screen is not finished, so it stays on the
        // back stack beneath the password update.
        intent.putExtra("security_key", security_key);
        startActivity(intent);
        viewModel.getValue().sendEvent("Password Requested");
    }

    public void checkSecurityKey(){
        // The whole field is read, so the submitted key is exactly the six characters that
        // triggered the watcher.
        security_key = binding.loginInputOtp.getText().toString();
        viewModel.getValue().checkSecurityKey(security_key);
    }

    public void resendSecurityKey(View view){
        viewModel.getValue().resendSecurityKey();
    }

    public void relogin(View view){
        // Resets login state in the view model, then restarts the email screen on a cleared task.
        viewModel.getValue().reLogin();
        Intent intent = new Intent(this, EmailLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSyncComplete() {
        viewModel.getValue().onSyncComplete();
        // Unlike the password screen, completing the sync here also initializes push.
        PushUtil.initialize();
    }

    private void startHomeActivity() {
        if(languageViewPoJo != null) {
            // The locale is set before HomeActivity starts, so home opens in the chosen language.
            LocaleManager.setNewLocale(this, languageViewPoJo.getIdLanguage(),
                    languageViewPoJo.getShortName());
        }
        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task removes every login screen from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSyncFailed(String error) {
        syncDialogFragment.dismiss();
        // Dismissing the alert finishes this activity, ending the flow here.
        DialogUtil.showGenricAlerDialog(this,getString(R.string.sk_initialization_failed), getString(R.string.sk_content_download_failed), getString(R.string.sk_ok), false, (dialog, which) -> {
            finish();
            dialog.dismiss();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 7113) {
            // Any result other than RESULT_OK, such as backing out of language selection, finishes
            // this screen without syncing.
            if(resultCode == Activity.RESULT_OK) {
                languageViewPoJo = (LanguageViewPoJo) data.getSerializableExtra("language_view_pojo");
                binding.otpProgressBar.setVisibility(View.GONE);
                // Unlike the single-language path, this sync is given the chosen language's short
                // name and id.
                syncDialogFragment = MetaSyncDialogFragment.newInstance(true, false, languageViewPoJo.getShortName(), languageViewPoJo.getIdLanguage());
                syncDialogFragment.setSyncListener(this);
                syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");
            } else {
                finish();
            }
        }
    }
}
