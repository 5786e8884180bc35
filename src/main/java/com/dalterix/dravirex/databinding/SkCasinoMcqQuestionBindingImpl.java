/*
 * Binds the casino question layout without any view fields; the component and root go to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkCasinoMcqQuestionBindingImpl extends PlainBinding {
    public SkCasinoMcqQuestionBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
