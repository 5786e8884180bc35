package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SkActivityLoginSelectionBinding extends ViewDataBinding {
    public final CheckBox cbTermsCondition;
    public final TextView tvTermsCondition;

    protected SkActivityLoginSelectionBinding(Object component, View root, int localFieldCount,
            CheckBox cbTermsCondition, TextView tvTermsCondition) {
        super(component, root, localFieldCount);
        this.cbTermsCondition = cbTermsCondition;
        this.tvTermsCondition = tvTermsCondition;
    }
}
