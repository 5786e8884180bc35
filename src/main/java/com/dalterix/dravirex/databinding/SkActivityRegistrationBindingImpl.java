/*
 * Binds the registration layout without any view fields; only the component and root are passed to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkActivityRegistrationBindingImpl extends PlainBinding {
    public SkActivityRegistrationBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
