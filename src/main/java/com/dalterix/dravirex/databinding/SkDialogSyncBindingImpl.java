/*
 * Binds the sync dialog layout without any view fields; the component and root pass straight to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkDialogSyncBindingImpl extends PlainBinding {
    public SkDialogSyncBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
