/*
 * Binds the active content type 2C layout without any view fields; the component and root go to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentActiveContentType2CBindingImpl extends PlainBinding {
    public SkFragmentActiveContentType2CBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
