/*
 * Binds the video quiz layout without any view fields, passing the component and root to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkActivityVideoQuizBindingImpl extends PlainBinding {
    public SkActivityVideoQuizBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
