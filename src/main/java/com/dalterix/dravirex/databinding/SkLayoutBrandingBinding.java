/*
 * Holds the branding layout's container and image as public final fields, set once in the
 * constructor. A subclass finds these views under the root and passes them in.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public abstract class SkLayoutBrandingBinding extends PlainBinding {
    public final LinearLayout layoutBranding;
    public final ImageView layoutBrandingImage;

    protected SkLayoutBrandingBinding(DataBindingComponent component, View root,
            LinearLayout layoutBranding, ImageView layoutBrandingImage) {
        super(component, root);
        this.layoutBranding = layoutBranding;
        this.layoutBrandingImage = layoutBrandingImage;
    }
}
