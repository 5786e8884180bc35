/*
 * Binds the active content type 2D layout without any view fields; the component and root go to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentActiveContentType2DBindingImpl extends PlainBinding {
    public SkFragmentActiveContentType2DBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
