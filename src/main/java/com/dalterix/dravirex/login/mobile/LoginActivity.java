/*
 * Starts login by mobile number. The login button and the keyboard Done action only work for a
 * 10-character number with the terms box ticked. The view model's login state is mapped to a
 * progress dialog, a toast, an alert, a request-access prompt or the OTP screen. The terms tick is
 * shared with the login selection screen through a static flag, so a change on either screen shows
 * on the other after resume. Result codes 1001 and 1002 from launched screens are passed up to
 * this activity's caller.
 */
package com.dalterix.dravirex.login.mobile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLogoutActivity;
import com.dalterix.dravirex.activity.PrivacyPolicyActivity;
import com.dalterix.dravirex.databinding.SkActivityLoginBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dalterix.dravirex.util.DialogUtil;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.viewmodel.LoginActivityViewModel;

import kotlin.Lazy;

public class LoginActivity extends BaseLogoutActivity {
    private SkActivityLoginBinding binding;
    /**
     * Progress dialog shown for state 1; every other state closes it first.
     */
    private ProgressDialog loginDialog;
    private Lazy<LoginActivityViewModel> viewModel = KoinViewModelHelper.injectViewModel(LoginActivityViewModel.class, this);
    /**
     * Number used for the latest login attempt, reused as the user id when requesting access.
     */
    private String mobile_number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_login);
        addMobileInputTextWatcher();
        addImeActionListener();
        setupPrivacyPolicy();
        // Every emitted state goes through handleLoginState.
        viewModel.getValue().getLoginStateData().observe(this, state -> {
            handleLoginState(state);
        });
        viewModel.getValue().start(this);
        // INVISIBLE keeps the switch link's space in the layout, while GONE removes the line
        // entirely.
        if (viewModel.getValue().isChangeLoginMethodEnabled()) {
            binding.tvLoginMethod.setVisibility(View.VISIBLE);
            binding.changeLoginLine.setVisibility(View.VISIBLE);
        } else {
            binding.tvLoginMethod.setVisibility(View.INVISIBLE);
            binding.changeLoginLine.setVisibility(View.GONE);
        }
    }

    /**
     * Makes a blue clickable span, opening the privacy policy, from the link text to the end of
     * the label. If the link text is not found, the whole label becomes the link. Example: link
     * text at index 13 of a 27-character label gives a span from 13 to 27.
     */
    private void setupPrivacyPolicy() {
        SpannableString ss = new SpannableString(getString(R.string.sk_i_accept));
        int start = ss.toString().indexOf(getString(R.string.sk_link_for_disclaimer));
        if (start < 0) {
            start = 0;
        }
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(new Intent(LoginActivity.this, PrivacyPolicyActivity.class));
            }
        };
        ss.setSpan(clickableSpan, start, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), start, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        binding.tvTermsCondition.setText(ss);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        binding.tvTermsCondition.setMovementMethod(LinkMovementMethod.getInstance());
        binding.cbTermsCondition.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Same rule as the text watcher, so the button reflects both inputs whichever changes
            // last. The tick is also saved to the shared static flag.
            binding.buttonLogin.setEnabled(isChecked && binding.loginInputMobile.getText().length() == 10);
            LoginSelectionActivity.isTermsAndConditionChecked = isChecked;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the tick set on the selection screen. setChecked fires the listener above when
        // the state changes, which re-evaluates the button.
        binding.cbTermsCondition.setChecked(LoginSelectionActivity.isTermsAndConditionChecked);
    }

    public void handleLoginState(int state) {
        // State 1 keeps any open dialog; all other states close it before reacting, so the
        // progress dialog from state 1 is closed by the next state.
        if (state != 1) {
            DialogUtil.closeDialogSafely(this, loginDialog);
        }
        switch (state) {
            // login in progress
            case 1:
                loginDialog = DialogUtil.showGenricIntermediateProgressDialogWithText(this, viewModel.getValue().getMessage());
                break;
            // minor error
            case 3: {
                Utility.showToast(this, viewModel.getValue().getMessage(), Toast.LENGTH_SHORT);
                break;
            }
            // major error
            case 5: {
                DialogUtil.showGenricAlerDialog(
                        this,
                        viewModel.getValue().getMessageTitle(),
                        viewModel.getValue().getMessage(),
                        null, true, null);
                break;
            }
            // user denied access
            case 4: {
                // When request access is enabled, the alert's extra button opens the
                // request-access screen for result with the stored number and type 1.
                if (viewModel.getValue().isRequestAccessEnabled()) {
                    DialogInterface.OnClickListener clickListener = (dialog, which) -> {
                        Intent intent = new Intent(LoginActivity.this, RequestAccessActivty.class);
                        intent.putExtra("user_id", mobile_number);
                        intent.putExtra("request_access_type", 1);
                        startActivityForResult(intent, 100);
                    };
                    DialogUtil.showGenricAlerDialogTwoButton(
                            this, viewModel.getValue().getMessageTitle(), viewModel.getValue().getMessage(),
                            getString(R.string.sk_request_access), clickListener);
                }
                else {
                    DialogUtil.showGenricAlerDialog(
                            this,
                            viewModel.getValue().getMessageTitle(),
                            viewModel.getValue().getMessage(),
                            null, true, null);
                }
                break;
            }
            // waiting for OTP authentication
            case 2:
                startOtpVerifyActivity();
                break;
        }
    }

    private void addImeActionListener() {
        binding.loginInputMobile.setOnEditorActionListener((v, actionId, event) -> {
            // Starts login and consumes the event only for the Done action with a 10-character
            // number and ticked terms. Otherwise returning false keeps the default handling.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                String mobileNumber = v.getText().toString();
                if (mobileNumber.length() == 10 && binding.cbTermsCondition.isChecked()) {
                    mobile_number = binding.loginInputMobile.getText().toString();
                    viewModel.getValue().beginLogin(mobile_number, this);
                    return true;
                }
            }
            return false;
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so either code from any launched screen closes this one and
        // reports the same code to the caller.
        if (resultCode == 1001) {
            setResult(1001);
            finish();
        } else if (resultCode == 1002) {
            setResult(1002);
            finish();
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts the characters of the current text, so a 10-character entry with the terms
            // ticked enables login.
            binding.buttonLogin.setEnabled(s.length() == 10 && binding.cbTermsCondition.isChecked());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void addMobileInputTextWatcher() {
        binding.loginInputMobile.addTextChangedListener(textWatcher);
    }

    /**
     * Launched for result so that codes 1001 and 1002 reach onActivityResult.
     */
    private void startOtpVerifyActivity() {
        Intent intent = new Intent(this, OtpVerifyActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * No length or terms check is made here; the watcher and checkbox listener enable the button
     * only when both hold.
     */
    public void beginLogin(View view) {
        mobile_number = binding.loginInputMobile.getText().toString();
        viewModel.getValue().beginLogin(mobile_number, this);
    }

    /**
     * Finishes so that the selection screen replaces this one.
     */
    public void selectLoginMethod(View view) {
        startActivity(new Intent(this, LoginSelectionActivity.class));
        finish();
    }

}
