/*
 * Lets the user accept the terms and pick phone or email login. Either choice starts the chosen
 * login screen and finishes this one. The terms tick lives in a public static flag that the phone
 * login screen also reads and writes, and onResume copies it back into the checkbox.
 */
package com.dalterix.dravirex.login.mobile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.BaseLocaleActivity;
import com.dalterix.dravirex.activity.PrivacyPolicyActivity;
import com.dalterix.dravirex.databinding.SkActivityLoginSelectionBinding;
import com.dalterix.dravirex.login.email.EmailLoginActivity;

public class LoginSelectionActivity extends BaseLocaleActivity {
    /**
     * Shared with LoginActivity. Being static, it keeps its value while switching between these
     * screens, but not across a process restart.
     */
    public static boolean isTermsAndConditionChecked;
    private SkActivityLoginSelectionBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_login_selection);
        setupPrivacyPolicy();
    }

    /**
     * Same link setup as in LoginActivity: the span runs from the link text to the end, or covers
     * the whole label if that text is absent.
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
                startActivity(new Intent(LoginSelectionActivity.this, PrivacyPolicyActivity.class));
            }
        };
        ss.setSpan(clickableSpan, start, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.BLUE), start, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        binding.tvTermsCondition.setText(ss);
        binding.tvTermsCondition.setMovementMethod(LinkMovementMethod.getInstance());
        binding.cbTermsCondition.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isTermsAndConditionChecked = isChecked;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up any change made to the tick on the phone login screen.
        binding.cbTermsCondition.setChecked(isTermsAndConditionChecked);
    }

    /**
     * Finishing replaces this screen, so back from the login screen does not return here.
     */
    public void selectPhoneLogin(View view) {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    public void selectEmailLogin(View view) {
        Intent intent = new Intent(this, EmailLoginActivity.class);
        startActivity(intent);
        finish();
    }
}
