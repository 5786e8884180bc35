/*
 * Holds the update password screen's button and its two password input fields. All are final and
 * set once from views a subclass has already found under the root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;

public abstract class SkActivityUpdatePasswordBinding extends PlainBinding {
    public final Button buttonUpdatePassword;
    public final EditText loginUpdatePassword;
    /**
     * This second input is found under its own id, separate from the first.
     */
    public final EditText loginUpdatePassword2;

    protected SkActivityUpdatePasswordBinding(DataBindingComponent component, View root,
            Button buttonUpdatePassword, EditText loginUpdatePassword,
            EditText loginUpdatePassword2) {
        super(component, root);
        this.buttonUpdatePassword = buttonUpdatePassword;
        this.loginUpdatePassword = loginUpdatePassword;
        this.loginUpdatePassword2 = loginUpdatePassword2;
    }
}
