/*
 * Builds the app's standard dialogs on a given activity and shows each at once. The progress
 * overloads all end in one method, and only that dialog is returned so the caller can close it
 * with closeDialogSafely. The alerts are a one-button dialog with an optional custom label and a
 * dialog that adds Cancel.
 */
package com.dalterix.dravirex.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dalterix.dravirex.R;

public class DialogUtil {

    /**
     * Same dialog with no message.
     */
    public static ProgressDialog showGenricIntermediateProgressDialog(Activity activity) {
        return showGenricIntermediateProgressDialog(activity, null);
    }

    /** An indeterminate dialog the user cannot cancel; closed with closeDialogSafely. */
    public static ProgressDialog showGenricIntermediateProgressDialog(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        // With a null message, the dialog shows no message.
        if (message != null) dialog.setMessage(message);
        dialog.show();
        return dialog;
    }

    /**
     * Same as the two-argument overload, under another name.
     */
    public static ProgressDialog showGenricIntermediateProgressDialogWithText(Activity activity, String message) {
        return showGenricIntermediateProgressDialog(activity, message);
    }

    /** Null-safe: callers close before any dialog was shown. */
    public static void closeDialogSafely(Activity activity, ProgressDialog dialog) {
        // Dismissing a dialog whose activity is destroyed can throw, so such a dialog is left
        // alone. An already closed dialog is also skipped.
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) dialog.dismiss();
    }

    /** One button, OK when button is null; a null listener just closes the dialog. */
    public static void showGenricAlerDialog(Activity activity, String title, String message, String button,
                                            boolean cancelable, DialogInterface.OnClickListener listener) {
        // When cancelable is false, back and outside taps do not close the dialog, so the button
        // is the only way out.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(cancelable)
                .setPositiveButton(button != null ? button : activity.getString(R.string.sk_ok), listener)
                .show();
    }

    /**
     * Both buttons just close the dialog unless the given listener does more. Cancel never runs
     * the listener.
     */
    public static void showGenricAlerDialogTwoButton(Activity activity, String title, String message, String button,
                                                     DialogInterface.OnClickListener listener) {
        // The dialog sets no cancelable flag, so back and outside taps close it too.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(button, listener)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
