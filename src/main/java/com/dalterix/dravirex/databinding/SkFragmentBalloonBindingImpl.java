/*
 * Binds the balloon fragment layout without any view fields, passing the component and root
 * upward.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentBalloonBindingImpl extends PlainBinding {
    public SkFragmentBalloonBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
