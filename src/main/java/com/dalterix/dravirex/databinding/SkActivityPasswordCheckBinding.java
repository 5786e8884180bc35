/*
 * Holds the password input and the button that checks it. Both are final and supplied once by a
 * subclass that has already found them under the root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

public abstract class SkActivityPasswordCheckBinding extends PlainBinding {
    public final Button buttonCheckPassword;
    public final EditText loginInputPassword;

    protected SkActivityPasswordCheckBinding(DataBindingComponent component, View root,
            Button buttonCheckPassword, EditText loginInputPassword) {
        super(component, root);
        this.buttonCheckPassword = buttonCheckPassword;
        this.loginInputPassword = loginInputPassword;
    }
}
