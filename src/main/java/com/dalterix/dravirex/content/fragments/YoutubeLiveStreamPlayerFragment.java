/*
 * Creates a YouTubePlayerView as this fragment's whole view. Once the view exists, the fragment
 * initializes the player with YOUTUBE_API_KEY and the host activity as the listener, so the player
 * is delivered to the activity.
 */
package com.dalterix.dravirex.content.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Hosts the player's view and hands its player to the activity, which must be its OnInitializedListener.
 */
public class YoutubeLiveStreamPlayerFragment extends Fragment {

    /** The developer key handed to the player; none is set. */
    public static final String YOUTUBE_API_KEY = "";
    /**
     * newInstance stores the video id in the arguments under this key.
     */
    private static final String ARG_VIDEO_ID = "video_id";

    private YouTubePlayerView playerView;

    public static YoutubeLiveStreamPlayerFragment newInstance(String videoId) {
        Bundle args = new Bundle();
        args.putString(ARG_VIDEO_ID, videoId);
        YoutubeLiveStreamPlayerFragment fragment = new YoutubeLiveStreamPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built in code, so there is no layout.
        playerView = new YouTubePlayerView(inflater.getContext());
        return playerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host activity must implement YouTubePlayer.OnInitializedListener. Otherwise this
        // cast throws ClassCastException.
        initialize(YOUTUBE_API_KEY, (YouTubePlayer.OnInitializedListener) requireActivity());
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Can only be called after onCreateView, while playerView is set.
        playerView.initialize(developerKey, listener);
    }
}
