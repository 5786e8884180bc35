/*
 * Binds the poster fragment layout without any view fields; the component and root go to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentPosterBindingImpl extends PlainBinding {
    public SkFragmentPosterBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
