/*
 * Binds the OTP verification layout without any view fields; only the component and root go
 * upward.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkActivityVerifyOtpBindingImpl extends PlainBinding {
    public SkActivityVerifyOtpBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
