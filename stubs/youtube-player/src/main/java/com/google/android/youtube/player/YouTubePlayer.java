// Stand-in for the YouTube Android Player API (not in any registry): own code written from its
// callers (YoutubeLiveStreamActivity), not from the real library.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void play();

    void pause();

    boolean isPlaying();

    int getDurationMillis();

    int getCurrentTimeMillis();

    void seekToMillis(int millis);

    void cueVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void release();

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /** What hands out a player, e.g. YouTubePlayerView. */
    interface Provider {
    }

    /**
     * Only EMPTY_VIDEO_ID exists in this stub, whereas the real enum lists many more reasons.
     */
    enum ErrorReason { EMPTY_VIDEO_ID }

    /**
     * Only CHROMELESS exists in this stub, whereas the real enum also has DEFAULT and MINIMAL.
     */
    enum PlayerStyle { CHROMELESS }
}
