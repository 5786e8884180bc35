/*
 * Exposes the in-app notification settings views: a preferred-time row with its value text, a list
 * of past notifications, an on/off switch and a toolbar. A subclass finds them once and passes
 * them in. Because the fields are final, the binding stays tied to those view objects for its
 * whole life.
 */
package com.dalterix.dravirex.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;

public abstract class SkActivityInAppNotificationSettingsBinding extends PlainBinding {
    public final LinearLayout layoutPreferredTime;
    public final ListView lvLastNotifications;
    public final Switch switchInAppNotification;
    public final Toolbar toolbar;
    public final TextView tvPreferredTimeValue;

    protected SkActivityInAppNotificationSettingsBinding(DataBindingComponent component, View root,
            LinearLayout layoutPreferredTime, ListView lvLastNotifications,
            Switch switchInAppNotification, Toolbar toolbar, TextView tvPreferredTimeValue) {
        super(component, root);
        this.layoutPreferredTime = layoutPreferredTime;
        this.lvLastNotifications = lvLastNotifications;
        this.switchInAppNotification = switchInAppNotification;
        this.toolbar = toolbar;
        this.tvPreferredTimeValue = tvPreferredTimeValue;
    }
}
