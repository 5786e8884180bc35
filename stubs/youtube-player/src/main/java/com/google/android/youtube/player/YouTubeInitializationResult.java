// Stand-in for the YouTube Android Player API (not in any registry): own code written from its
// callers (YoutubeLiveStreamActivity), not from the real library.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

/** Why a player could not be handed out; toString() names the reason. */
public enum YouTubeInitializationResult {
    /**
     * No constants are declared here, unlike the real enum (SUCCESS, SERVICE_MISSING and others),
     * so there is no result to report.
     */
    ;

    private final boolean recoverable;

    YouTubeInitializationResult(boolean recoverable) {
        this.recoverable = recoverable;
    }

    public boolean isUserRecoverableError() {
        return recoverable;
    }

    /** Offers the recovery (installing the YouTube app); its result comes back to the activity under requestCode. */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(toString())
                .setPositiveButton(android.R.string.ok, (d, w) -> activity.startActivityForResult(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.youtube")), requestCode))
                .create();
    }
}
