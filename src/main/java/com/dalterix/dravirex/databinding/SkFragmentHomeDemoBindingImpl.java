/*
 * Looks up the home screen views by id under the root. It builds the bottom bar's branding binding
 * from the view found under that id, with the same component. The twelve arguments follow the
 * parent's parameter order exactly, so adding a view means changing both constructors together.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkFragmentHomeDemoBindingImpl extends SkFragmentHomeDemoBinding {

    public SkFragmentHomeDemoBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.btn_continue),
                root.findViewById(R.id.category_recycler_view),
                root.findViewById(R.id.coordinator_layout),
                root.findViewById(R.id.ib_search),
                new SkLayoutBrandingBindingImpl(component, root.findViewById(R.id.layout_bottom_bar)),
                root.findViewById(R.id.layout_header),
                root.findViewById(R.id.slide_up_nested_scroll_view),
                root.findViewById(R.id.spotlight_recycler_view),
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.tv_powered_by),
                root.findViewById(R.id.tv_suggested_course_text),
                root.findViewById(R.id.tv_welcome_heading));
    }
}
