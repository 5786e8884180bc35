/*
 * Settings screen for in-app notifications: a switch turns them on or off, a row opens a dialog
 * for choosing a preferred time slot, and a list shows past notifications. The switch state and
 * the time label arrive as LiveData from the injected view model. User changes go back through
 * onNotificationCheckChanged and onNotificationTimeChanged. The preferred-time row is hidden
 * whenever the switch is off.
 */
package com.dalterix.dravirex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.databinding.DataBindingUtil;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.databinding.SkActivityInAppNotificationSettingsBinding;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dravirex.viewmodel.ActivitySettingsViewModel;
import com.dravirex.viewmodel.pojo.InAppNotification;
import com.dravirex.viewmodel.pojo.InAppNotificationView;

import java.util.List;

import kotlin.Lazy;

public class ActivityInAppNotificationSettings extends BaseLocaleActivity implements CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {
    private SkActivityInAppNotificationSettingsBinding binding;
    /**
     * The view model is resolved lazily through Koin, and Lazy returns the same instance on every
     * getValue(), so the observers and the click handlers share its state.
     */
    private Lazy<ActivitySettingsViewModel> viewModel = KoinViewModelHelper.injectViewModel(ActivitySettingsViewModel.class, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.sk_activity_in_app_notification_settings);

        binding.layoutPreferredTime.setOnClickListener(this);

        setupActionBar();

        // The listener is attached only after setChecked, so the first emitted value sets the
        // switch without calling onCheckedChanged back into the view model; on later emissions the
        // listener is already in place, so a changed value does call it.
        viewModel.getValue().getNotificationSwitchState().observe(this, isEnabled -> {

            binding.switchInAppNotification.setChecked(isEnabled);

            binding.switchInAppNotification.setTextOff(getString(R.string.sk_off));
            binding.switchInAppNotification.setTextOn(getString(R.string.sk_on));
            binding.switchInAppNotification.setOnCheckedChangeListener(this);

            // This only hides the time row. Showing it again is left to onCheckedChanged, so when
            // the switch starts on, the row keeps the visibility declared in the layout.
            if (!binding.switchInAppNotification.isChecked())
                binding.layoutPreferredTime.setVisibility(View.GONE);
        });

        viewModel.getValue().getPreferredTime().observe(this, s ->
                this.binding.tvPreferredTimeValue.setText(s));

        viewModel.getValue().start(this);

        setupLastNotificationsList();
    }

    /**
     * Reads the notifications synchronously from the view model and hands them to the adapter;
     * when the list is empty the section title is hidden as well.
     */
    private void setupLastNotificationsList() {
        List<InAppNotificationView> notifications = viewModel.getValue()
                .getAllInAppNotification();
        binding.lvLastNotifications.setAdapter(new LastNotificationsAdapter(notifications));

        if (notifications.size() == 0)
            findViewById(R.id.tv_title_last_notifications).setVisibility(View.GONE);
    }

    private void setupActionBar() {
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.sk_title_activity_in_app_notification));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Every toggle is forwarded to the view model first; the time row is then shown or hidden
        // to match the new state.
        viewModel.getValue().onNotificationCheckChanged(isChecked);

        if (isChecked) {
            binding.layoutPreferredTime.setVisibility(View.VISIBLE);
        } else binding.layoutPreferredTime.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v == binding.layoutPreferredTime) {
            // The dialog is not cancelable, so the OK button is the only way to close it. OK does
            // nothing besides dismiss, because each radio choice is saved as soon as it is
            // checked.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.sk_choose_time);
            builder.setCancelable(false);
            View customView = LayoutInflater.from(this)
                    .inflate(R.layout.sk_content_in_app_notification_preferred_time, null, false);

            // The root of the inflated layout must be the RadioGroup itself, or this cast throws
            // ClassCastException.
            RadioGroup radioGroup = (RadioGroup) customView;
            // The stored time is in minutes since midnight, so dividing by 60 gives the hour used
            // to preselect a slot: 0–11 morning, 12–15 afternoon, 16–20 evening, anything else
            // night. A negative value leaves no button checked. For example, 1200 gives hour 20,
            // which selects evening.
            int time = viewModel.getValue().getSettingsInAppNotificationTime();
            int timeHour = time / 60;
            if (time >= 0) {
                if (timeHour >= 0 && timeHour < 12)
                    radioGroup.check(R.id.time_morning);
                else if (timeHour >= 12 && timeHour < 16)
                    radioGroup.check(R.id.time_afternoon);
                else if (timeHour >= 16 && timeHour < 21)
                    radioGroup.check(R.id.time_evening);
                else radioGroup.check(R.id.time_night);
            }

            // Each slot saves a fixed minute value that maps back to the same bucket above: 420 is
            // hour 7 (morning), 720 hour 12 (afternoon), 1200 hour 20 (evening), 1320 hour 22
            // (night). The listener is set after the preselection, so opening the dialog saves
            // nothing.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                    if (checkedId == R.id.time_morning) {
                        viewModel.getValue().onNotificationTimeChanged(420,
                                ActivityInAppNotificationSettings.this);
                    } else if (checkedId == R.id.time_afternoon) {
                        viewModel.getValue().onNotificationTimeChanged(720,
                                ActivityInAppNotificationSettings.this);
                    } else if (checkedId == R.id.time_evening) {
                        viewModel.getValue().onNotificationTimeChanged(1200,
                                ActivityInAppNotificationSettings.this);
                    } else if (checkedId == R.id.time_night) {
                        viewModel.getValue().onNotificationTimeChanged(1320,
                                ActivityInAppNotificationSettings.this);
                    }
                }
            });

            builder.setView(customView);
            builder.setPositiveButton(R.string.sk_ok_1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            builder.show();
        }
    }

    /**
     * Read-only adapter over the list it is given; a null list yields zero rows, and every row
     * reports id 0.
     */
    public static class LastNotificationsAdapter extends BaseAdapter {
        private List<InAppNotificationView> allNotifications;

        public LastNotificationsAdapter(List<InAppNotificationView> allNotifications) {
            this.allNotifications = allNotifications;
        }

        @Override
        public int getCount() {
            if (allNotifications != null)
                return allNotifications.size();
            else
                return 0;
        }

        @Override
        public InAppNotificationView getItem(int position) {
            return allNotifications.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a new row and fills it with the notification name and its
            // creation time, formatted by InAppNotification.getDdMmYyyyDate.
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.sk_item_last_in_app_notifications,
                    parent, false);

            TextView name = view.findViewById(R.id.tv_name);
            TextView time = view.findViewById(R.id.tv_time);

            name.setText(getItem(position).getName());
            time.setText(InAppNotification.getDdMmYyyyDate(getItem(position).getCreatedAt()));

            return view;
        }
    }

}
