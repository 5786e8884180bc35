package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkLayoutBrandingBindingImpl extends SkLayoutBrandingBinding {

    public SkLayoutBrandingBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0,
                (LinearLayout) root,
                root.findViewById(R.id.layout_branding_image));
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
