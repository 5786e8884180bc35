/*
 * Binding for a layout with no view fields; the constructor only passes the component and root to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkTaskQuizBindingImpl extends PlainBinding {
    public SkTaskQuizBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
