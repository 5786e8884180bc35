/*
 * Plays one YouTube video, whose id comes from the launching intent, in a full-screen player with
 * the activity's own play button and seek bar instead of the player's built-in controls. onCreate
 * places the player fragment. When the player initializes, the activity keeps it, cues the video,
 * hides the built-in chrome, shows its controls and registers two listeners; onLoaded then starts
 * playback. The listeners switch the play/pause icon and call displayCurrentTime, which shares
 * seekBarDuration with the seek listener so that showing and seeking use the same scale. If
 * initialization fails with a recoverable error, a dialog is shown, and its result triggers a
 * retry.
 */
package com.dalterix.dravirex.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.content.fragments.YoutubeLiveStreamPlayerFragment;
import com.dalterix.dravirex.util.Utility;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

public class YoutubeLiveStreamActivity extends BaseLocaleActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener {

    /**
     * Request code for the recovery dialog opened in onInitializationFailure; onActivityResult
     * matches it to retry initialization.
     */
    private static final int RECOVERY_DIALOG_REQUEST = 1;

    /**
     * Set in onInitializationSuccess and cleared in onDestroy; every use checks for null, so
     * callbacks that arrive before initialization or after release do nothing.
     */
    private YouTubePlayer mPlayer;
    public static final String ARG_VIDEO_ID = "video_id";
    /**
     * Longest span, in milliseconds, that the seek bar covers; for a longer video the bar maps
     * only onto the final stretch of this length.
     */
    public static final int MAX_YOUTUBE_PLAY_BACK_DURATION = 43184000;
    private String videoId;
    private View mPlayButtonLayout;
    private SeekBar mSeekBar;
    private Handler mHandler = null;
    /**
     * Milliseconds that the full seek bar stands for. It stays -1 until calculateSeekBarDuration
     * runs, which onInitializationSuccess does right after setting mPlayer, so the seek listener,
     * which needs mPlayer, never uses -1.
     */
    private int seekBarDuration = -1;

    /**
     * Keeps the play button icon matched to the player: pause icon while playing, play icon when
     * paused or stopped. Starting to play also resyncs the seek bar.
     */
    YouTubePlayer.PlaybackEventListener mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {
        @Override
        public void onPlaying() {
            ((ImageButton) findViewById(R.id.play_video)).setImageResource(R.drawable.sk_ic_pause_white_36dp);
            displayCurrentTime();
        }

        @Override
        public void onPaused() {
            ((ImageButton) findViewById(R.id.play_video)).setImageResource(R.drawable.sk_ic_play_arrow_white_36dp);
        }

        @Override
        public void onStopped() {
            ((ImageButton) findViewById(R.id.play_video)).setImageResource(R.drawable.sk_ic_play_arrow_white_36dp);
        }

        @Override
        public void onBuffering(boolean isBuffering) {

        }

        @Override
        public void onSeekTo(int newPositionMillis) {
        }
    };

    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
        @Override
        public void onLoading() {
        }

        // Fires once cueVideo has loaded the video; calling play here makes it start without a
        // tap. Exceptions from the player are printed and otherwise ignored.
        @Override
        public void onLoaded(String loadedVideoId) {
            if (mPlayer != null) {
                try {
                    mPlayer.play();
                    displayCurrentTime();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onAdStarted() {

        }

        @Override
        public void onVideoStarted() {
            displayCurrentTime();
        }

        @Override
        public void onVideoEnded() {
            ((ImageButton) findViewById(R.id.play_video)).setImageResource(R.drawable.sk_ic_play_arrow_white_36dp);
        }

        @Override
        public void onError(YouTubePlayer.ErrorReason errorReason) {

        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sk_activity_youtube_fullscreen);

        // Read once here; both the fragment and cueVideo in onInitializationSuccess use this id.
        videoId = getIntent().getStringExtra(ARG_VIDEO_ID);

        YoutubeLiveStreamPlayerFragment playerFragment =
                YoutubeLiveStreamPlayerFragment.newInstance(videoId);
        // onActivityResult finds the fragment again by the tag "YoutubePlayerFragment" to retry
        // initialization, so both places must use the same tag.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, playerFragment, "YoutubePlayerFragment")
                .commitAllowingStateLoss();

        // The control bar stays as the layout sets it until onInitializationSuccess makes it
        // visible.
        mPlayButtonLayout = findViewById(R.id.video_control);
        findViewById(R.id.play_video).setOnClickListener(this);
        TextView playTimeTv = findViewById(R.id.play_time);
        playTimeTv.setText("LIVE");
        mSeekBar = findViewById(R.id.video_seekbar);
        mSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);

        mHandler = new Handler();
    }

    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress calls from displayCurrentTime arrive with fromUser false and are
            // skipped, so only a user's drag seeks.
            if (!fromUser) {
                return;
            }
            if (mPlayer != null) {
                int val = (int) (seekBarDuration / 100.0 * progress);

                // For a long video the bar covers its last window. Example: duration 50,000,000
                // ms, progress 50 gives val 21,592,000, and the seek target is 50,000,000 -
                // 43,184,000 + 21,592,000 = 28,408,000, the middle of that window. A shorter video
                // seeks straight to val.
                if (mPlayer.getDurationMillis() > MAX_YOUTUBE_PLAY_BACK_DURATION) {
                    mPlayer.seekToMillis(mPlayer.getDurationMillis() - MAX_YOUTUBE_PLAY_BACK_DURATION + val);
                } else {
                    mPlayer.seekToMillis(val);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // After the drag ends, the bar snaps to the position the player actually reports.
            displayCurrentTime();
        }
    };

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if (youTubePlayer == null)
            return;

        mPlayer = youTubePlayer;
        displayCurrentTime();
        // A restored player keeps its video, so only a fresh player is cued. cueVideo loads
        // without playing, and onLoaded starts the video.
        if (!wasRestored) {
            youTubePlayer.cueVideo(videoId);
        }

        // With the chromeless style, the activity's play button and seek bar are the only
        // controls, which is why they are made visible here.
        youTubePlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);
        mPlayButtonLayout.setVisibility(View.VISIBLE);
        youTubePlayer.setPlayerStateChangeListener(mPlayerStateChangeListener);
        youTubePlayer.setPlaybackEventListener(mPlaybackEventListener);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // Recoverable errors open the library's dialog under RECOVERY_DIALOG_REQUEST. Any other
        // error shows a long toast with the result's text inserted into the error string.
        if (youTubeInitializationResult.isUserRecoverableError()) {
            youTubeInitializationResult.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
        } else {
            String errorMessage = String.format(getString(R.string.sk_error_player), youTubeInitializationResult.toString());
            Utility.showToast(this, errorMessage, Toast.LENGTH_LONG);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == RECOVERY_DIALOG_REQUEST) {
            // Retry initialization if user performed a recovery action
            YoutubeLiveStreamPlayerFragment fragment = (YoutubeLiveStreamPlayerFragment) getSupportFragmentManager()
                    .findFragmentByTag("YoutubePlayerFragment");
            if (fragment != null) {
                // Runs for any result code of the recovery request and passes this activity as the
                // listener again, so success or failure comes back to the two callbacks above.
                fragment.initialize(YoutubeLiveStreamPlayerFragment.YOUTUBE_API_KEY, this);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.play_video) {
            if (mPlayer != null) {
                // Toggles playback; the playback listener then updates the icon.
                if (!mPlayer.isPlaying()) {
                    mPlayer.play();
                } else {
                    mPlayer.pause();
                }
            }
        }
    }

    private void calculateSeekBarDuration() {
        // Takes the smaller of the video's length and MAX_YOUTUBE_PLAY_BACK_DURATION.
        seekBarDuration = mPlayer.getDurationMillis() <= MAX_YOUTUBE_PLAY_BACK_DURATION ? mPlayer.getDurationMillis() : MAX_YOUTUBE_PLAY_BACK_DURATION;
    }

    private void displayCurrentTime() {
        if (mPlayer == null) {
            return;
        }
        calculateSeekBarDuration();
        int remainingMillis = mPlayer.getDurationMillis() - mPlayer.getCurrentTimeMillis();
        int val = 0;
        try {
            // Progress is 100 minus the remaining time as a percentage of seekBarDuration.
            // Example: a 40,000,000 ms video at 10,000,000 leaves 75%, giving 25. A 50,000,000 ms
            // video at 28,408,000 leaves 21,592,000 of 43,184,000, giving 50, the reverse of the
            // seek mapping. A current time of zero or less gives 100.
            val = mPlayer.getCurrentTimeMillis() <= 0 ? 100 : 100 - (int) ((double) remainingMillis / seekBarDuration * 100);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mSeekBar.setProgress(val);
    }

    @Override
    protected void onDestroy() {
        // Releasing and then nulling the player makes any later callback skip its player calls.
        if (mPlayer != null) {
            mHandler.removeCallbacks(null);
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
}
