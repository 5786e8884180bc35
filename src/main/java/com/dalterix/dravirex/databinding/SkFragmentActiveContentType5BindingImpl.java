/*
 * Binds the active content type 5 layout without any view fields, forwarding only the component
 * and root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentActiveContentType5BindingImpl extends PlainBinding {
    public SkFragmentActiveContentType5BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
