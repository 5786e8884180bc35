/*
 * Holds the progress page's views: a course progress recycler view, an intro layout, a toolbar,
 * and a slide-up scroll view inside a coordinator layout. Average completion and average score
 * each appear as a progress bar with a text view. All fields are final and set once from the
 * protected constructor, so a subclass must find every view under the root before calling it.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SkFragmentProgressPageBinding extends PlainBinding {
    public final RecyclerView courseProgressRv;
    public final CoordinatorLayout coordinatorLayout;
    public final LinearLayout introTextRv;
    public final ProgressBar skPbAvgCompletion;
    public final ProgressBar skPbAvgScore;
    public final TextView skTvAvgCompletion;
    public final TextView skTvAvgScore;
    public final NestedScrollView slideUpNestedScrollView;
    public final Toolbar toolbar;

    protected SkFragmentProgressPageBinding(DataBindingComponent component, View root,
            RecyclerView courseProgressRv, CoordinatorLayout coordinatorLayout,
            LinearLayout introTextRv, ProgressBar skPbAvgCompletion, ProgressBar skPbAvgScore,
            TextView skTvAvgCompletion, TextView skTvAvgScore,
            NestedScrollView slideUpNestedScrollView, Toolbar toolbar) {
        super(component, root);
        this.courseProgressRv = courseProgressRv;
        this.coordinatorLayout = coordinatorLayout;
        this.introTextRv = introTextRv;
        // Completion and score each pair a bar with a text view, and the bars are assigned before
        // the texts, matching the parameter order.
        this.skPbAvgCompletion = skPbAvgCompletion;
        this.skPbAvgScore = skPbAvgScore;
        this.skTvAvgCompletion = skTvAvgCompletion;
        this.skTvAvgScore = skTvAvgScore;
        this.slideUpNestedScrollView = slideUpNestedScrollView;
        this.toolbar = toolbar;
    }
}
