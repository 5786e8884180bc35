/*
 * Binds the island fragment layout without any view fields, passing the component and root upward.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentIslandBindingImpl extends PlainBinding {
    public SkFragmentIslandBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
