package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.ViewDataBinding;

public abstract class SkActivityPasswordCheckBinding extends ViewDataBinding {
    public final Button buttonCheckPassword;
    public final EditText loginInputPassword;

    protected SkActivityPasswordCheckBinding(Object component, View root, int localFieldCount,
            Button buttonCheckPassword, EditText loginInputPassword) {
        super(component, root, localFieldCount);
        this.buttonCheckPassword = buttonCheckPassword;
        this.loginInputPassword = loginInputPassword;
    }
}
