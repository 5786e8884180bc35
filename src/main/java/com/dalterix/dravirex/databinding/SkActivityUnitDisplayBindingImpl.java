/*
 * Binds the unit display layout without any view fields, passing only the component and root on.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkActivityUnitDisplayBindingImpl extends PlainBinding {
    public SkActivityUnitDisplayBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
