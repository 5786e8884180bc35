/*
 * Runs the password step of email login. passwordType, taken from the app config when set, feeds
 * the view model's isPasswordValid, which both enables the submit button and gates the keyboard
 * action. checkPassword sends the text to the view model, whose states drive a progress dialog,
 * error toasts, a MetaSyncDialogFragment sync, and finally HomeActivity. Sync callbacks return
 * here and are forwarded to the view model. forgotPassword leads to SecurityVerificationActivity
 * in forgot mode, and relogin restarts the email screen on a fresh task.
 */
package com.dalterix.dravirex.login.email;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.activity.HomeActivity;
import com.dalterix.dravirex.databinding.SkActivityPasswordCheckBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.sync.MetaSyncDialogFragment;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.EmailLoginViewModel;
import com.dravirex.viewmodel.pojo.QuizUnitPojo;

import kotlin.Lazy;

public class PasswordVerificationActivity extends BaseLocaleActivity implements MetaSyncDialogFragment.SyncListener {
    private Lazy<EmailLoginViewModel> viewModel = KoinViewModelHelper.injectViewModel(EmailLoginViewModel.class, this);
    private ProgressDialog progress_dialog;
    private SkActivityPasswordCheckBinding binding;
    EditText passwordEditText;
    /**
     * Rule name passed to isPasswordValid. It stays "normal" unless the app config supplies a
     * non-empty value.
     */
    private String passwordType = "normal";
    private MetaSyncDialogFragment syncDialogFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_password_check);
        Utility.toggleFullScreen(this, true);
        // Disabled up front so an empty field cannot be submitted; the text watcher turns the
        // button back on once the text is valid.
        setSubmitButtonState(false);
        // TextUtils.isEmpty treats null and an empty string alike, so either one keeps the
        // default.
        if(!TextUtils.isEmpty(viewModel.getValue().getAppConfig().passwordType)){
            passwordType = viewModel.getValue().getAppConfig().passwordType;
        }
        addTextWatcher();
        viewModel.getValue().getCheckPasswordStateData().observe(this, loginState -> {
            switch (loginState){
                case 1:
                    progress_dialog = DialogUtil.showGenricIntermediateProgressDialog(PasswordVerificationActivity.this);
                    break;
                case 2:
                    DialogUtil.closeDialogSafely(PasswordVerificationActivity.this, progress_dialog);
                    // State 2 means the password was accepted, so a content sync starts. This
                    // activity is registered as the listener, and the fragment is kept so
                    // onSyncFailed can dismiss it.
                    syncDialogFragment = MetaSyncDialogFragment.newInstance(true, false);
                    syncDialogFragment.setSyncListener(this);
                    syncDialogFragment.show(getSupportFragmentManager(), "sync_dialog");
                    break;
                case 3:
                    DialogUtil.closeDialogSafely(PasswordVerificationActivity.this, progress_dialog);
                    Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
                    break;
                case 4:
                    DialogUtil.closeDialogSafely(PasswordVerificationActivity.this, progress_dialog);
                    Utility.showToast(this, R.string.sk_password_is_not_correct, Toast.LENGTH_SHORT);
                    break;
                case 6:
                    DialogUtil.closeDialogSafely(PasswordVerificationActivity.this, progress_dialog);
                    // Closes the previous dialog before opening one with a wait message. The
                    // reference is replaced, so states 7 and 8 close this newer dialog.
                    progress_dialog = DialogUtil.showGenricIntermediateProgressDialog(this, getString(R.string.sk_please_wait));
                    break;
                case 7:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    // States 7 and 8 both end on HomeActivity, because startQuizOnBoardActivity
                    // delegates to startHomeActivity.
                    startQuizOnBoardActivity(viewModel.getValue().getOnBoardQuizPojo());
                    break;
                case 8:
                    DialogUtil.closeDialogSafely(this, progress_dialog);
                    startHomeActivity();
                    break;
                default:
                    break;
            }
        });
        // On success, the security key screen opens with forgot_password set, which makes a
        // correct key there lead to UpdatePasswordActivity instead of a sync.
        viewModel.getValue().getForgotPasswordStateData().observe(this, success -> {
            if(success)
                startActivity(new Intent(this, SecurityVerificationActivity.class).putExtra("forgot_password", true));
            else
                Utility.showToast(this, R.string.sk_error, Toast.LENGTH_SHORT);
        });
    }

    private void addTextWatcher() {
        binding.loginInputPassword.addTextChangedListener(textWatcher);
        binding.loginInputPassword.setOnEditorActionListener((v, actionId, event) -> {
            // Any editor action, not only done, submits when the same rule as the text watcher
            // passes. A null text is passed on as null.
            boolean isValid = viewModel.getValue().isPasswordValid(passwordType, v.getText() != null ? v.getText().toString() : null);
            if (isValid) {
                checkPassword(v);
            }
            return false;
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Validity is re-evaluated on every edit, so deleting characters can disable the
            // button again.
            if (viewModel.getValue().isPasswordValid(passwordType, s.toString())) {
                setSubmitButtonState(true);
            } else {
                setSubmitButtonState(false);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private void setSubmitButtonState(boolean enable) {
        if (enable) {
            binding.buttonCheckPassword.setEnabled(true);
            binding.buttonCheckPassword.setTextColor(ContextCompat.getColor(this, R.color.sk_white));
        } else {
            binding.buttonCheckPassword.setEnabled(false);
            // The disabled look uses a transparent black text colour rather than the black used on
            // the email screen.
            binding.buttonCheckPassword.setTextColor(ContextCompat.getColor(this, R.color.sk_black_transparent));
        }
    }

    public void checkPassword(View view){
        EditText editText = findViewById(R.id.login_input_password);
        String password = editText.getText().toString();
        viewModel.getValue().checkPassword(password);
    }

    public void forgotPassword(View view){
        // The request and an analytics event go out together. The result arrives on
        // getForgotPasswordStateData, observed in onCreate.
        viewModel.getValue().forgotPassword();
        viewModel.getValue().sendEvent("Password Requested");
    }

    public void relogin(View view){
        // Resets login state in the view model, then starts the email screen with clear-task flags
        // so that no earlier login screen remains on the back stack.
        viewModel.getValue().reLogin();
        Intent intent = new Intent(this, EmailLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void startQuizOnBoardActivity(QuizUnitPojo quizUnitPojo){
        startHomeActivity();
    }

    private void startHomeActivity(){
        Intent intent = new Intent(this, HomeActivity.class);
        // Clearing the task means Back from HomeActivity cannot return to any login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onSyncComplete() {
        // Only forwards completion. This activity navigates solely from its state observer.
        viewModel.getValue().onSyncComplete();
    }

    @Override
    public void onSyncFailed(String error) {
        syncDialogFragment.dismiss();
        // Dismissing the alert finishes this activity, which ends the flow on this screen.
        DialogUtil.showGenricAlerDialog(this,getString(R.string.sk_initialization_failed), getString(R.string.sk_content_download_failed), getString(R.string.sk_ok), false, (dialog, which) -> {
            finish();
            dialog.dismiss();
        });
    }
}
