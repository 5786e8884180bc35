/*
 * Supplies no-op binding behaviour for ViewDataBinding subclasses that bind no variables and
 * observe no fields. Subclasses only pass in their inflated root.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Base of the hand-written bindings: their layouts bind no variables.
 */
public abstract class PlainBinding extends ViewDataBinding {

    protected PlainBinding(DataBindingComponent component, View root) {
        // The 0 declares no observable fields, which matches onFieldChange always returning false.
        super(component, root, 0);
        // Tagging the root lets DataBindingUtil find this binding again from the view.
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
        // Returning false reports every variable as unknown to this binding.
        return false;
    }
}
