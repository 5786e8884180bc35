package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivityIntroSlidesBindingImpl extends SkActivityIntroSlidesBinding {

    public SkActivityIntroSlidesBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0,
                root.findViewById(R.id.activity_on_board_dots),
                new SkLayoutBrandingBindingImpl(component, root.findViewById(R.id.branding)),
                root.findViewById(R.id.btn_continue),
                root.findViewById(R.id.btn_skip),
                root.findViewById(R.id.viewpager));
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
