package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class SkLayoutBrandingBinding extends ViewDataBinding {
    public final LinearLayout layoutBranding;
    public final ImageView layoutBrandingImage;

    protected SkLayoutBrandingBinding(Object component, View root, int localFieldCount,
            LinearLayout layoutBranding, ImageView layoutBrandingImage) {
        super(component, root, localFieldCount);
        this.layoutBranding = layoutBranding;
        this.layoutBrandingImage = layoutBrandingImage;
    }
}
