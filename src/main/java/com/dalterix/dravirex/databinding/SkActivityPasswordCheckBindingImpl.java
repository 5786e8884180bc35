/*
 * Looks up the check button and the password input under the root by id. If an id is missing from
 * the layout, that field is left null.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivityPasswordCheckBindingImpl extends SkActivityPasswordCheckBinding {

    public SkActivityPasswordCheckBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.button_check_password),
                root.findViewById(R.id.login_input_password));
    }
}
