// Stand-in for the YouTube Android Player API (not in any registry): own code written from its
// callers (YoutubeLiveStreamPlayerFragment), not from the real library.
package com.google.android.youtube.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

/** The player's view: it shows a black surface and hands out one player. */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private YouTubePlayer player;

    public YouTubePlayerView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    /** Hands the player to the listener; an existing one is handed out again as restored. */
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        boolean restored = player != null;
        if (!restored) player = new StubYouTubePlayer();
        // Calls back at once and ignores the key, whereas the real view initializes asynchronously
        // through the YouTube service.
        listener.onInitializationSuccess(this, player, restored);
    }
}
