/*
 * Binds the casino table layout without any view fields, forwarding only the component and root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkCasinoMcqTableBindingImpl extends PlainBinding {
    public SkCasinoMcqTableBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
