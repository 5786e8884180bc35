/*
 * Builds the profile page from the layout. Name and email are read from the preferences that Koin
 * supplies. Three buttons open the FAQ, open the notification settings, or sign out. Sign-out goes
 * through this fragment's own HomeFragmentViewModel, taken from its store on first use.
 */
package com.dalterix.dravirex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.ActivityInAppNotificationSettings;
import com.dalterix.dravirex.activity.BaseLogoutActivity;
import com.dalterix.dravirex.activity.CommonQuestionsActivity;
import com.dalterix.dravirex.activity.SplashActivity;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.viewmodel.HomeFragmentViewModel;

import org.greenrobot.eventbus.EventBus;
import org.koin.java.KoinJavaComponent;

import kotlin.Lazy;

/**
 * The user's name and email, the FAQ, notification settings, and sign-out.
 */
public class FragmentProfile extends Fragment {

    private final Lazy<HomeFragmentViewModel> viewModel = KoinViewModelHelper.injectViewModel(HomeFragmentViewModel.class, this);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sk_fragment_profile, container, false);
        // The preferences are read once per view creation. A changed name or email appears only
        // after the view is built again.
        DraviRexSharedPreferencesNew prefs = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
        ((TextView) view.findViewById(R.id.tv_profile_name)).setText(prefs.getUserName());
        ((TextView) view.findViewById(R.id.tv_profile_email)).setText(prefs.getUserEmail());
        view.findViewById(R.id.btn_faq).setOnClickListener(v -> startActivity(new Intent(getContext(), CommonQuestionsActivity.class)));
        view.findViewById(R.id.btn_notification_settings).setOnClickListener(v ->
                startActivity(new Intent(getContext(), ActivityInAppNotificationSettings.class)));
        view.findViewById(R.id.btn_sign_out).setOnClickListener(v -> signOut());
        return view;
    }

    /** Clears the user's data and content, then starts over in a fresh task. */
    private void signOut() {
        // The app data is cleared first, so nothing started after this sees the old user.
        viewModel.getValue().clearAppData();
        // Posted on the default bus before the splash screen starts, so subscribers can react to
        // the logout while they are still alive.
        EventBus.getDefault().post(new BaseLogoutActivity.LogoutEvent());
        // NEW_TASK together with CLEAR_TASK removes every activity in the task. Back cannot return
        // to the signed-in screens.
        startActivity(new Intent(getContext(), SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
