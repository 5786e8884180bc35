/*
 * Finds the email login views by id under the root and passes them on. View.findViewById gives
 * null for any id that is not in this layout.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivityEmailLoginBindingImpl extends SkActivityEmailLoginBinding {

    public SkActivityEmailLoginBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.button_login),
                root.findViewById(R.id.cb_terms_condition),
                root.findViewById(R.id.login_input_user_id),
                root.findViewById(R.id.tv_terms_condition));
    }
}
