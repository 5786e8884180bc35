package com.dalterix.dravirex.content.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalterix.dravirex.R;
import com.google.android.youtube.player.StubYouTubePlayer;
import com.google.android.youtube.player.YouTubePlayer;

/**
 * Hosts the player and hands it to the activity, which must be its OnInitializedListener.
 */
public class YoutubeLiveStreamPlayerFragment extends Fragment implements YouTubePlayer.Provider {

    /** The stand-in player needs no developer key. */
    public static final String YOUTUBE_API_KEY = "";
    private static final String ARG_VIDEO_ID = "video_id";

    private YouTubePlayer player;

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
        // The stand-in draws nothing: a black surface.
        View view = new View(inflater.getContext());
        view.setBackgroundResource(R.color.sk_black);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize(YOUTUBE_API_KEY, (YouTubePlayer.OnInitializedListener) requireActivity());
    }

    /** Hands out the player; an existing one is handed out again as restored. */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean restored = player != null;
        if (!restored) player = new StubYouTubePlayer();
        listener.onInitializationSuccess(this, player, restored);
    }
}
