/*
 * Fills SkLayoutBrandingBinding from an inflated branding layout.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkLayoutBrandingBindingImpl extends SkLayoutBrandingBinding {

    public SkLayoutBrandingBindingImpl(DataBindingComponent component, View root) {
        // The root view itself serves as the LinearLayout. If the layout's root is of any other
        // type, this cast throws ClassCastException.
        super(component, root,
                (LinearLayout) root,
                root.findViewById(R.id.layout_branding_image));
    }
}
