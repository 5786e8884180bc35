/*
 * Finds the six login views under the root by id, in the same order as the parent constructor's
 * parameters. Java evaluates these lookups left to right, all before the parent constructor runs.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivityLoginBindingImpl extends SkActivityLoginBinding {

    public SkActivityLoginBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.button_login),
                root.findViewById(R.id.cb_terms_condition),
                root.findViewById(R.id.change_login_line),
                root.findViewById(R.id.login_input_mobile),
                root.findViewById(R.id.tv_login_method),
                root.findViewById(R.id.tv_terms_condition));
    }
}
