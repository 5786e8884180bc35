package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class SkActivityCourseBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final LinearLayout type1CourseContainer;

    protected SkActivityCourseBinding(Object component, View root, int localFieldCount,
            Toolbar toolbar, LinearLayout type1CourseContainer) {
        super(component, root, localFieldCount);
        this.toolbar = toolbar;
        this.type1CourseContainer = type1CourseContainer;
    }
}
