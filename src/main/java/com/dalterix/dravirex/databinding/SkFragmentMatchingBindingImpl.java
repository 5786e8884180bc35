/*
 * Binds the matching fragment layout without any view fields; the component and root go to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentMatchingBindingImpl extends PlainBinding {
    public SkFragmentMatchingBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
