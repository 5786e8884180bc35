package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivityUpdatePasswordBindingImpl extends SkActivityUpdatePasswordBinding {

    public SkActivityUpdatePasswordBindingImpl(DataBindingComponent component, View root) {
        super(component, root, 0,
                root.findViewById(R.id.button_update_password),
                root.findViewById(R.id.login_update_password),
                root.findViewById(R.id.login_update_password2));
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
