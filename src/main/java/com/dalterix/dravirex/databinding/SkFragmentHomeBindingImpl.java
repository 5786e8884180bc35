/*
 * Binds the home fragment layout without any view fields; the component and root go straight to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentHomeBindingImpl extends PlainBinding {
    public SkFragmentHomeBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
