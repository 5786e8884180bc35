/*
 * Binds the bow and arrow layout without any view fields; the component and root go to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentBowAndArrowBindingImpl extends PlainBinding {
    public SkFragmentBowAndArrowBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
