/*
 * Gathers the home screen's views into final fields: a header with a welcome heading and a search
 * button, two recycler views, a continue button, text views, a toolbar, a slide-up scroll view
 * inside a coordinator layout, and a nested branding binding for the bottom bar. A subclass finds
 * everything under one root and passes it to the protected constructor. That constructor hands the
 * component and root to PlainBinding first.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SkFragmentHomeDemoBinding extends PlainBinding {
    public final Button btnContinue;
    public final RecyclerView categoryRecyclerView;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageButton ibSearch;
    /**
     * This field is a binding rather than a view, so the bottom bar's own views are reached
     * through this object.
     */
    public final SkLayoutBrandingBinding layoutBottomBar;
    public final LinearLayout layoutHeader;
    public final NestedScrollView slideUpNestedScrollView;
    public final RecyclerView spotlightRecyclerView;
    public final Toolbar toolbar;
    public final TextView tvPoweredBy;
    public final TextView tvSuggestedCourseText;
    public final TextView tvWelcomeHeading;

    protected SkFragmentHomeDemoBinding(DataBindingComponent component, View root,
            Button btnContinue, RecyclerView categoryRecyclerView,
            CoordinatorLayout coordinatorLayout, ImageButton ibSearch,
            SkLayoutBrandingBinding layoutBottomBar, LinearLayout layoutHeader,
            NestedScrollView slideUpNestedScrollView, RecyclerView spotlightRecyclerView,
            Toolbar toolbar, TextView tvPoweredBy, TextView tvSuggestedCourseText,
            TextView tvWelcomeHeading) {
        // Java requires this call before the fields are set; the views passed in have already been
        // found by this point.
        super(component, root);
        this.btnContinue = btnContinue;
        this.categoryRecyclerView = categoryRecyclerView;
        this.coordinatorLayout = coordinatorLayout;
        this.ibSearch = ibSearch;
        this.layoutBottomBar = layoutBottomBar;
        this.layoutHeader = layoutHeader;
        this.slideUpNestedScrollView = slideUpNestedScrollView;
        this.spotlightRecyclerView = spotlightRecyclerView;
        this.toolbar = toolbar;
        this.tvPoweredBy = tvPoweredBy;
        this.tvSuggestedCourseText = tvSuggestedCourseText;
        this.tvWelcomeHeading = tvWelcomeHeading;
    }
}
