/*
 * Reads the pixel width from the activity's display metrics.
 */
package com.dalterix.dravirex.util;

import android.app.Activity;

/**
 * Screen helpers.
 */
public class CoreUtil {

    /** Width of the activity's display in pixels. */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
