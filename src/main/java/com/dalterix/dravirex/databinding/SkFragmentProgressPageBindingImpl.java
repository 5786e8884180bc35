/*
 * Fills SkFragmentProgressPageBinding from an inflated progress page. The constructor looks up
 * each view by its id under the given root and passes all of them, with the component, to the
 * superclass.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkFragmentProgressPageBindingImpl extends SkFragmentProgressPageBinding {

    public SkFragmentProgressPageBindingImpl(DataBindingComponent component, View root) {
        // The arguments must stay in the superclass's parameter order. An id that is not under
        // root gives null for that field instead of failing here.
        super(component, root,
                root.findViewById(R.id.course_progress_rv),
                root.findViewById(R.id.coordinator_layout),
                root.findViewById(R.id.intro_text_rv),
                root.findViewById(R.id.sk_pb_avg_completion),
                root.findViewById(R.id.sk_pb_avg_score),
                root.findViewById(R.id.sk_tv_avg_completion),
                root.findViewById(R.id.sk_tv_avg_score),
                root.findViewById(R.id.slide_up_nested_scroll_view),
                root.findViewById(R.id.toolbar));
    }
}
