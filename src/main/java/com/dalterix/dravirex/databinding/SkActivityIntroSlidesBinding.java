/*
 * Gathers the intro slide screen's views: the dots row, the continue and skip controls, the pager
 * and a nested branding binding. The nested binding is a field of its own, so its views are
 * reached through that object rather than directly.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;

public abstract class SkActivityIntroSlidesBinding extends PlainBinding {
    public final LinearLayout activityOnBoardDots;
    /**
     * Holds a separate binding object, not a View.
     */
    public final SkLayoutBrandingBinding branding;
    public final Button btnContinue;
    public final TextView btnSkip;
    public final ViewPager viewpager;

    protected SkActivityIntroSlidesBinding(DataBindingComponent component, View root,
            LinearLayout activityOnBoardDots, SkLayoutBrandingBinding branding, Button btnContinue,
            TextView btnSkip, ViewPager viewpager) {
        super(component, root);
        this.activityOnBoardDots = activityOnBoardDots;
        this.branding = branding;
        this.btnContinue = btnContinue;
        this.btnSkip = btnSkip;
        this.viewpager = viewpager;
    }
}
