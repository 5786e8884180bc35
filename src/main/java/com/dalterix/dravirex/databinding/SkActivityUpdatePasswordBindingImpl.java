/*
 * Finds the update button and both password inputs under the root by id, the two inputs under
 * distinct ids, and passes them in the parent's order.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivityUpdatePasswordBindingImpl extends SkActivityUpdatePasswordBinding {

    public SkActivityUpdatePasswordBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.button_update_password),
                root.findViewById(R.id.login_update_password),
                root.findViewById(R.id.login_update_password2));
    }
}
