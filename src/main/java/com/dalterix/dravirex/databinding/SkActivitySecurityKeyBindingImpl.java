package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivitySecurityKeyBindingImpl extends SkActivitySecurityKeyBinding {

    public SkActivitySecurityKeyBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0,
                root.findViewById(R.id.button_check_security_key),
                root.findViewById(R.id.login_input_otp),
                root.findViewById(R.id.otp_progress_bar),
                root.findViewById(R.id.otp_verify_email_id),
                root.findViewById(R.id.security_key_email_text));
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
