/*
 * Binds the active content type 7 layout without any view fields, forwarding only the component
 * and root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentActiveContentType7BindingImpl extends PlainBinding {
    public SkFragmentActiveContentType7BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
