/*
 * Holds the security key screen's views: the check button, the code input, a progress bar and two
 * text views. The fields are final, so a subclass must find every view before calling this
 * constructor. Each field then keeps the same view object for the binding's life.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public abstract class SkActivitySecurityKeyBinding extends PlainBinding {
    public final Button buttonCheckSecurityKey;
    public final EditText loginInputOtp;
    public final ProgressBar otpProgressBar;
    public final TextView otpVerifyEmailId;
    public final TextView securityKeyEmailText;

    protected SkActivitySecurityKeyBinding(DataBindingComponent component, View root,
            Button buttonCheckSecurityKey, EditText loginInputOtp, ProgressBar otpProgressBar,
            TextView otpVerifyEmailId, TextView securityKeyEmailText) {
        super(component, root);
        this.buttonCheckSecurityKey = buttonCheckSecurityKey;
        this.loginInputOtp = loginInputOtp;
        this.otpProgressBar = otpProgressBar;
        this.otpVerifyEmailId = otpVerifyEmailId;
        this.securityKeyEmailText = securityKeyEmailText;
    }
}
