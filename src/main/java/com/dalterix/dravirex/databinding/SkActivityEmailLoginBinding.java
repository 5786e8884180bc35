package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SkActivityEmailLoginBinding extends ViewDataBinding {
    public final Button buttonLogin;
    public final CheckBox cbTermsCondition;
    public final EditText loginInputUserId;
    public final TextView tvTermsCondition;

    protected SkActivityEmailLoginBinding(Object component, View root, int localFieldCount,
            Button buttonLogin, CheckBox cbTermsCondition, EditText loginInputUserId,
            TextView tvTermsCondition) {
        super(component, root, localFieldCount);
        this.buttonLogin = buttonLogin;
        this.cbTermsCondition = cbTermsCondition;
        this.loginInputUserId = loginInputUserId;
        this.tvTermsCondition = tvTermsCondition;
    }
}
