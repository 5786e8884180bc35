/*
 * Binds the pick fragment layout without any view fields, passing only the component and root
 * upward.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentPick5BindingImpl extends PlainBinding {
    public SkFragmentPick5BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
