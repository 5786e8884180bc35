/*
 * Formats a notification's creation text as day/month/year for display.
 */
package com.dravirex.viewmodel.pojo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Date text of in-app notifications.
 */
public class InAppNotification {
    /** "yyyy-MM-dd…" as dd/MM/yyyy; text that does not parse is given back as it is. */
    public static String getDdMmYyyyDate(String createdAt) {
        try {
            // Locale.US keeps the digits ASCII whatever the device locale, and both formatters are
            // made on each call, so no SimpleDateFormat instance is shared between calls.
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(createdAt));
        } catch (ParseException e) {
            return createdAt;
        }
    }
}
