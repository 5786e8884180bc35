// Stand-in for the YouTube Android Player API (not in any registry): own code written from its
// callers (YoutubeLiveStreamActivity), not from the real library.
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** A player that shows nothing: it keeps a position on the uptime clock and calls the listeners. */
public class StubYouTubePlayer implements YouTubePlayer {

    /** Length of the stand-in stream: one hour. */
    public static final int DURATION_MILLIS = 60 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlaybackEventListener playbackListener;
    private PlayerStateChangeListener stateListener;
    private boolean playing, started;
    private int position;
    private long playingSince;

    @Override
    public void cueVideo(String videoId) {
        playing = started = false;
        position = 0;
        // Loading is reported later on the main thread, as by a real player, so listeners set
        // right after this call still hear it.
        handler.post(() -> {
            if (stateListener == null) return;
            stateListener.onLoading();
            if (videoId == null || videoId.isEmpty()) stateListener.onError(ErrorReason.EMPTY_VIDEO_ID);
            else stateListener.onLoaded(videoId);
        });
    }

    @Override
    public void play() {
        if (playing) return;
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        if (playbackListener != null) playbackListener.onPlaying();
        if (!started) {
            started = true;
            if (stateListener != null) stateListener.onVideoStarted();
        }
    }

    @Override
    public void pause() {
        if (!playing) return;
        position = getCurrentTimeMillis();
        playing = false;
        if (playbackListener != null) playbackListener.onPaused();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getDurationMillis() {
        // Fixed at one hour in this stub, whereas the real player reports the length of the loaded
        // video.
        return DURATION_MILLIS;
    }

    @Override
    public int getCurrentTimeMillis() {
        return playing ? (int) Math.min(DURATION_MILLIS, position + SystemClock.uptimeMillis() - playingSince) : position;
    }

    @Override
    public void seekToMillis(int millis) {
        position = Math.max(0, Math.min(DURATION_MILLIS, millis));
        playingSince = SystemClock.uptimeMillis();
        if (playbackListener != null) playbackListener.onSeekTo(position);
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        // Nothing is drawn, so there are no controls to show or hide.
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        playbackListener = listener;
    }

    @Override
    public void release() {
        // After this the stub still accepts calls, unlike the real player, whose methods throw
        // IllegalStateException once it has been released.
        playing = false;
        stateListener = null;
        playbackListener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
