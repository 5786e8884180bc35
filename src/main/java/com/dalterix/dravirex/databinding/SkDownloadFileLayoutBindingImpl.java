/*
 * Binds the download file layout without any view fields, handing the component and root to
 * PlainBinding.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkDownloadFileLayoutBindingImpl extends PlainBinding {
    public SkDownloadFileLayoutBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
