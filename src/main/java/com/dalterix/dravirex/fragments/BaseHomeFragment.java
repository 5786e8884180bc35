/*
 * Registers the fragment on the default EventBus from onAttach to onDetach. In onCreate it
 * observes the view model's live stream list and then asks for a check. Each time a list arrives
 * and the hint is still on, a dialog offers to watch the first stream or to stop these hints.
 */
package com.dalterix.dravirex.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.activity.YoutubeLiveStreamActivity;
import com.dalterix.dravirex.di.KoinViewModelHelper;
import com.dravirex.viewmodel.HomeFragmentViewModel;

import kotlin.Lazy;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the home page: holds its view model, is registered on EventBus while attached, and offers
 * a running live stream.
 */
public class BaseHomeFragment extends Fragment {

    protected Lazy<HomeFragmentViewModel> viewModel = KoinViewModelHelper.injectViewModel(HomeFragmentViewModel.class, this);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // EventBus rejects a subscriber whose class has no @Subscribe methods. The runtime class,
        // meaning this base or a subclass, must declare at least one.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This pairs with the register in onAttach, so the bus keeps no reference to a detached
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is the lifecycle owner, so delivery stops when it is destroyed. The
        // callback runs on every new list, not just the first.
        viewModel.getValue().getLiveStreamUrls().observe(this, liveStreams -> {
            // The flag is read on each delivery. After "don't show again" sets it false, later
            // lists show no dialog.
            if (!viewModel.getValue().showLiveStreamHint()) return;
            // Only the first stream is offered. Its video id goes to YoutubeLiveStreamActivity
            // under ARG_VIDEO_ID.
            String videoId = liveStreams.get(0).getVideoId();
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.sk_live_stream_running)
                    .setPositiveButton(R.string.sk_watch, (dialog, which) -> startActivity(new Intent(getContext(),
                            YoutubeLiveStreamActivity.class).putExtra(YoutubeLiveStreamActivity.ARG_VIDEO_ID, videoId)))
                    .setNegativeButton(R.string.sk_dont_show_again, (dialog, which) -> viewModel.getValue().setShowLiveStreamHint(false))
                    .show();
        });
        // The observer is attached before the check is requested, so the check's result reaches
        // it.
        viewModel.getValue().checkForLiveStreams();
    }
}
