/*
 * Binds the bubbles question layout without any view fields, passing only the component and root
 * upward.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkBubblesMcqQuestionBindingImpl extends PlainBinding {
    public SkBubblesMcqQuestionBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
