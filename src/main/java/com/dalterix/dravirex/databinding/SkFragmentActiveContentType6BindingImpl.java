/*
 * Binds the active content type 6 layout without any view fields, forwarding only the component
 * and root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentActiveContentType6BindingImpl extends PlainBinding {
    public SkFragmentActiveContentType6BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
