/*
 * Binds the basic question layout without any view fields; the component and root are forwarded
 * unchanged.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkBasicQuestionBindingImpl extends PlainBinding {
    public SkBasicQuestionBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
