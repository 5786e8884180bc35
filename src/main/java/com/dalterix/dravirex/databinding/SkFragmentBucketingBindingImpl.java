/*
 * Binds the bucketing fragment layout without any view fields, forwarding only the component and
 * root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class SkFragmentBucketingBindingImpl extends PlainBinding {
    public SkFragmentBucketingBindingImpl(DataBindingComponent component, View root) {
        super(component, root);
    }
}
