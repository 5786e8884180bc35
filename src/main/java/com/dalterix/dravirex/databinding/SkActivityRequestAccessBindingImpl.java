/*
 * Binds the request access layout without any view fields, forwarding only the component and root
 * to PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkActivityRequestAccessBindingImpl extends PlainBinding {
    public SkActivityRequestAccessBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
