/*
 * Builds the course binding by finding each view under the given root by id and handing both to
 * the parent constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivityCourseBindingImpl extends SkActivityCourseBinding {

    public SkActivityCourseBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.type1_course_container));
    }
}
