/*
 * Holds the mobile login screen's views: the login button, the terms checkbox and text, the mobile
 * input, a login-method text and a line view. All are final and set only in the constructor, in
 * the order listed.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public abstract class SkActivityLoginBinding extends PlainBinding {
    public final Button buttonLogin;
    public final CheckBox cbTermsCondition;
    /**
     * Typed as a plain View, so any view class found under this id is accepted.
     */
    public final View changeLoginLine;
    public final EditText loginInputMobile;
    public final TextView tvLoginMethod;
    public final TextView tvTermsCondition;

    protected SkActivityLoginBinding(DataBindingComponent component, View root,
            Button buttonLogin, CheckBox cbTermsCondition, View changeLoginLine,
            EditText loginInputMobile, TextView tvLoginMethod, TextView tvTermsCondition) {
        super(component, root);
        this.buttonLogin = buttonLogin;
        this.cbTermsCondition = cbTermsCondition;
        this.changeLoginLine = changeLoginLine;
        this.loginInputMobile = loginInputMobile;
        this.tvLoginMethod = tvLoginMethod;
        this.tvTermsCondition = tvTermsCondition;
    }
}
