/*
 * Binds the language selection layout without any view fields, passing only its component and root
 * upward.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkActivitySelectLanguageBindingImpl extends PlainBinding {
    public SkActivitySelectLanguageBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
