/*
 * Runs the email step of login. The user's id reaches EmailLoginViewModel.checkUserId from the
 * login button or the keyboard's done action. The view model answers by posting integer states on
 * getLoginStateData, and the observer in onCreate turns each one into a progress dialog, an alert
 * built from the view model's title and message, a toast, a field error, or a move to
 * SecurityVerificationActivity. The terms checkbox switches the login button on and off. It also
 * copies its value into the static flag on LoginSelectionActivity, which onResume reads back so
 * the choice carries across screens.
 */
package com.dalterix.dravirex.login.email;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLogoutActivity;
import com.dalterix.dravirex.activity.PrivacyPolicyActivity;
import com.dalterix.dravirex.databinding.SkActivityEmailLoginBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.login.mobile.LoginSelectionActivity;
import com.dalterix.dravirex.login.mobile.RequestAccessActivty;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.EmailLoginViewModel;

import kotlin.Lazy;

public class EmailLoginActivity extends BaseLogoutActivity implements View.OnClickListener{
    private SkActivityEmailLoginBinding binding;
    /**
     * kotlin.Lazy defers resolving the view model until the first getValue() call, which happens
     * in onCreate after super.onCreate has run.
     */
    private Lazy<EmailLoginViewModel> viewModel = KoinViewModelHelper.injectViewModel(EmailLoginViewModel.class, this);
    /**
     * Holds the dialog opened for state 1 so that a later state can close it; each new state 1
     * overwrites the reference.
     */
    private ProgressDialog progress_dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utility.toggleFullScreen(this, true);
        binding = DataBindingUtil.setContentView(this,R.layout.sk_activity_email_login);
        binding.buttonLogin.setOnClickListener(this);
        setupPrivacyPolicy();
        addTextWatcher();
        // Each state code the view model posts maps to one reaction below. Codes not listed, such
        // as 7, fall to default and change nothing.
        viewModel.getValue().getLoginStateData().observe(this, loginState -> {
            switch (loginState){
                case 1:
                    // The states below that end a request close this dialog through
                    // closeDialogSafely before showing their own result.
                    progress_dialog = DialogUtil.showGenricIntermediateProgressDialog(EmailLoginActivity.this);
                    break;
                case 2: {
                    DialogUtil.closeDialogSafely(EmailLoginActivity.this, progress_dialog);
                    // States 2, 6 and 8 all show the same alert, whose title and message are read
                    // from the view model at this moment. The view model must therefore set them
                    // before it posts the state.
                    DialogUtil.showGenricAlerDialog(EmailLoginActivity.this, viewModel.getValue().getMessageTitle(),
                            viewModel.getValue().getMessage(),null,false,null);
                    break;
                }
                case 3:
                    DialogUtil.closeDialogSafely(EmailLoginActivity.this, progress_dialog);
                    // State 3 means the id was accepted, so the flow moves on to the security key
                    // screen.
                    startSecurityCheckActivity();
                    break;
                case 4:
                    DialogUtil.closeDialogSafely(EmailLoginActivity.this, progress_dialog);
                    // A server error gets a long toast, while the request failure in state 5 gets
                    // a short one.
                    Utility.showToast(this, getString(R.string.sk_server_error_toast_text), Toast.LENGTH_LONG);
                    break;
                case 5:
                    DialogUtil.closeDialogSafely(EmailLoginActivity.this, progress_dialog);
                    Utility.showToast(this, getString(R.string.sk_request_failed_toast_text), Toast.LENGTH_SHORT);
                    break;
                case 6:
                    DialogUtil.closeDialogSafely(EmailLoginActivity.this, progress_dialog);
                    DialogUtil.showGenricAlerDialog(EmailLoginActivity.this, viewModel.getValue().getMessageTitle(),
                            viewModel.getValue().getMessage(), null, false, null);
                    break;
                case 8:
                    DialogUtil.closeDialogSafely(EmailLoginActivity.this, progress_dialog);
                    DialogUtil.showGenricAlerDialog(EmailLoginActivity.this, viewModel.getValue().getMessageTitle(),
                            viewModel.getValue().getMessage(), null, false, null);
                    break;
                case 9:
                    // State 9 only puts an inline error on the id field; unlike the other codes,
                    // it leaves progress_dialog untouched.
                    binding.loginInputUserId.setError(getString(R.string.sk_email_id_not_valid));
                    break;
                default:
                    break;
            }

        });
    }

    private void startRequestAccessActivity(){
        String userId = binding.loginInputUserId.getText().toString();

        Intent intent = new Intent(this, RequestAccessActivty.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("request_access_type", 2);
        startActivityForResult(intent, 100);
    }

    private void addTextWatcher() {

        binding.loginInputUserId.addTextChangedListener(textWatcher);
        // Pressing done starts login only when the text is non-empty and passes
        // Utility.isEmailValid. Returning false leaves the action unconsumed, so the system's
        // default handling still runs.
        binding.loginInputUserId.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if((v.getText().toString().length() > 0) && Utility.isEmailValid(v.getText().toString())){
                    beginLogin(v);
                }
            }
            return false;
        });
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if((s.length()) > 0){
                Utility.isEmailValid(s.toString());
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
        Button btnLogin = findViewById(R.id.button_login);
        if (enable) {
            btnLogin.setEnabled(true);
            btnLogin.setTextColor(ContextCompat.getColor(this, R.color.sk_white));
        } else {
            btnLogin.setEnabled(false);
            btnLogin.setTextColor(ContextCompat.getColor(this, R.color.sk_black));
        }
    }

    /**
     * Builds the consent line so that everything from the first occurrence of the disclaimer link
     * text to the end of the string is blue and opens PrivacyPolicyActivity. Example: in a
     * 30-character string whose link text starts at index 18, characters 18 to 29 become the link.
     * If the link text is absent, indexOf returns -1, the index is clamped to 0, and the whole
     * line becomes the link.
     */
    private void setupPrivacyPolicy() {
        SpannableString spannableString = new SpannableString(getString(R.string.sk_i_accept));
        // Start of the disclaimer link within the text
        int termsConditionIndex = spannableString.toString().indexOf(getString(R.string.sk_link_for_disclaimer));
        if (termsConditionIndex < 0) {
            termsConditionIndex = 0;
        }
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(EmailLoginActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        }, termsConditionIndex, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.BLUE), termsConditionIndex, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        binding.tvTermsCondition.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        binding.tvTermsCondition.setMovementMethod(LinkMovementMethod.getInstance());
        // The checkbox alone decides whether the login button is enabled. Writing the static flag
        // lets LoginSelectionActivity and this screen share the same choice.
        binding.cbTermsCondition.setOnCheckedChangeListener((buttonView, isChecked) -> {
            binding.buttonLogin.setEnabled(isChecked);
            LoginSelectionActivity.isTermsAndConditionChecked = isChecked;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // setChecked fires the listener only when the state actually changes, so a matching flag
        // leaves the button's enabled state as it is.
        binding.cbTermsCondition.setChecked(LoginSelectionActivity.isTermsAndConditionChecked);
    }

    private void startSecurityCheckActivity(){
        Intent intent = new Intent(this, SecurityVerificationActivity.class);
        startActivityForResult(intent, 100);
    }

    private void startPasswordActivity(){
        Intent intent = new Intent(this, PasswordVerificationActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * The button path does no email check of its own and passes the raw text to checkUserId. The
     * outcome reaches this screen only through the state observer in onCreate.
     */
    public void beginLogin(View view) {
        String username = binding.loginInputUserId.getText().toString();
        viewModel.getValue().checkUserId(username);
    }

    public void selectLoginMethod(View view){
        Intent intent = new Intent(this, LoginSelectionActivity.class);
        startActivity(intent);
        // Finishing means Back from the selection screen does not return here.
        finish();
    }

    @Override
    public void onClick(View view) {
        // This is a reference comparison against the bound button, the only view registered with
        // this listener.
        if(view == binding.buttonLogin) {
            beginLogin(view);
        }
    }
}
