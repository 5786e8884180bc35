/*
 * Binds the quiz layout without any view fields, passing only the component and root to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkActivityMcqPassageQuizBindingImpl extends PlainBinding {
    public SkActivityMcqPassageQuizBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
