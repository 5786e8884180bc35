/*
 * Binds the active content type 3 layout without any view fields, forwarding only the component
 * and root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentActiveContentType3BindingImpl extends PlainBinding {
    public SkFragmentActiveContentType3BindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
