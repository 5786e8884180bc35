/*
 * Binds the active content type 2 layout without any view fields, passing only the component and
 * root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentActiveContentType2BindingImpl extends PlainBinding {
    public SkFragmentActiveContentType2BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
