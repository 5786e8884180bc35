/*
 * Keeps direct references to the email login screen's button, terms checkbox, user-id input and
 * terms text. Every field is final, so each is fixed once at construction.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public abstract class SkActivityEmailLoginBinding extends PlainBinding {
    public final Button buttonLogin;
    public final CheckBox cbTermsCondition;
    public final EditText loginInputUserId;
    public final TextView tvTermsCondition;

    protected SkActivityEmailLoginBinding(DataBindingComponent component, View root,
            Button buttonLogin, CheckBox cbTermsCondition, EditText loginInputUserId,
            TextView tvTermsCondition) {
        // The component and root go to the parent first, as Java requires, before the view fields
        // are set.
        super(component, root);
        this.buttonLogin = buttonLogin;
        this.cbTermsCondition = cbTermsCondition;
        this.loginInputUserId = loginInputUserId;
        this.tvTermsCondition = tvTermsCondition;
    }
}
