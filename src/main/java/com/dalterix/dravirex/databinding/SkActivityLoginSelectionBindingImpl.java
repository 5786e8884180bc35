/*
 * Finds the terms checkbox and the terms text by id under the root, then passes both, with the
 * component, to the parent constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivityLoginSelectionBindingImpl extends SkActivityLoginSelectionBinding {

    public SkActivityLoginSelectionBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.cb_terms_condition),
                root.findViewById(R.id.tv_terms_condition));
    }
}
