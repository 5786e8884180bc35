/*
 * Finds each settings view under the root by id, in the order of the parent constructor's
 * parameters. Each lookup is cast to its parameter type, so a view of the wrong class fails here
 * at construction.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.dalterix.dravirex.R;

public class SkActivityInAppNotificationSettingsBindingImpl extends SkActivityInAppNotificationSettingsBinding {

    public SkActivityInAppNotificationSettingsBindingImpl(DataBindingComponent component, View root) {
        super(component, root,
                root.findViewById(R.id.layout_preferred_time),
                root.findViewById(R.id.lv_last_notifications),
                root.findViewById(R.id.switch_in_app_notification),
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.tv_preferred_time_value));
    }
}
