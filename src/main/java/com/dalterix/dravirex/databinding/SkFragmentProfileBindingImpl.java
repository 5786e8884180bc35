/*
 * Binds the profile fragment layout without any view fields, forwarding only the component and
 * root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentProfileBindingImpl extends PlainBinding {
    public SkFragmentProfileBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
