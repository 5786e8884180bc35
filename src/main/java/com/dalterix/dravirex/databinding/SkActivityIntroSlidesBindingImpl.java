/*
 * Looks up the intro slide views by id. It wraps the view found under the branding id in its own
 * branding binding, with the same component, before calling the parent constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivityIntroSlidesBindingImpl extends SkActivityIntroSlidesBinding {

    public SkActivityIntroSlidesBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.activity_on_board_dots),
                new SkLayoutBrandingBindingImpl(component, root.findViewById(R.id.branding)),
                root.findViewById(R.id.btn_continue),
                root.findViewById(R.id.btn_skip),
                root.findViewById(R.id.viewpager));
    }
}
