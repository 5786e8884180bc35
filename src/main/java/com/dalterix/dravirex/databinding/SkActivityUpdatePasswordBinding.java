package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class SkActivityUpdatePasswordBinding extends ViewDataBinding {
    public final Button buttonUpdatePassword;
    public final EditText loginUpdatePassword;
    public final EditText loginUpdatePassword2;

    protected SkActivityUpdatePasswordBinding(Object component, View root, int localFieldCount,
            Button buttonUpdatePassword, EditText loginUpdatePassword,
            EditText loginUpdatePassword2) {
        super(component, root, localFieldCount);
        this.buttonUpdatePassword = buttonUpdatePassword;
        this.loginUpdatePassword = loginUpdatePassword;
        this.loginUpdatePassword2 = loginUpdatePassword2;
    }
}
