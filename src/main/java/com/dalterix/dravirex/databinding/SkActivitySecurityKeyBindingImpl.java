/*
 * Finds the five security key views under the root by id, in the parent constructor's order. Each
 * is cast to its parameter type, so a view of the wrong class fails here.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivitySecurityKeyBindingImpl extends SkActivitySecurityKeyBinding {

    public SkActivitySecurityKeyBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.button_check_security_key),
                root.findViewById(R.id.login_input_otp),
                root.findViewById(R.id.otp_progress_bar),
                root.findViewById(R.id.otp_verify_email_id),
                root.findViewById(R.id.security_key_email_text));
    }
}
