/*
 * Static helpers for toasts, the full-screen window flag and email checks, each a thin wrapper
 * over the Android call it makes.
 */
package com.dalterix.dravirex.util;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.StringRes;

public class Utility {

    public static void showToast(Context context, String message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void showToast(Context context, @StringRes int message, int duration) {
        Toast.makeText(context, message, duration).show();
    }

    public static void toggleFullScreen(Activity activity, boolean fullScreen) {
        // Adding or clearing a flag already in that state changes nothing, so repeated calls are
        // harmless.
        if (fullScreen)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static boolean isEmailValid(String email) {
        // Null gives false before the matcher runs; anything else must match the platform's email
        // pattern as a whole, so extra text around an address fails.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
