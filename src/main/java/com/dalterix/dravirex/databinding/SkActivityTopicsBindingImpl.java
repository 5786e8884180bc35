/*
 * Wraps the topics layout root without any view fields, forwarding the component and root
 * unchanged.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkActivityTopicsBindingImpl extends PlainBinding {
    public SkActivityTopicsBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
