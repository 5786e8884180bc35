/*
 * Binds the feedback fragment layout without any view fields, passing only the component and root
 * upward.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentFeedbackBindingImpl extends PlainBinding {
    public SkFragmentFeedbackBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
