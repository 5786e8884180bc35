/*
 * Binds the active content type 1 layout without any view fields, passing only the component and
 * root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentActiveContentType1BindingImpl extends PlainBinding {
    public SkFragmentActiveContentType1BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
