/*
 * Keeps only the terms checkbox and its text from the login selection layout, so these consent
 * controls can be reached without any further view lookup.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public abstract class SkActivityLoginSelectionBinding extends PlainBinding {
    public final CheckBox cbTermsCondition;
    public final TextView tvTermsCondition;

    protected SkActivityLoginSelectionBinding(DataBindingComponent component, View root,
            CheckBox cbTermsCondition, TextView tvTermsCondition) {
        super(component, root);
        this.cbTermsCondition = cbTermsCondition;
        this.tvTermsCondition = tvTermsCondition;
    }
}
