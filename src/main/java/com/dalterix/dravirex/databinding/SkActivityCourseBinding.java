/*
 * Holds the toolbar and the course container of one inflated layout as final fields, so callers
 * reach them directly. A subclass supplies both views through the protected constructor.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

public abstract class SkActivityCourseBinding extends PlainBinding {
    public final Toolbar toolbar;
    public final LinearLayout type1CourseContainer;

    protected SkActivityCourseBinding(DataBindingComponent component, View root,
            Toolbar toolbar, LinearLayout type1CourseContainer) {
        super(component, root);
        this.toolbar = toolbar;
        this.type1CourseContainer = type1CourseContainer;
    }
}
