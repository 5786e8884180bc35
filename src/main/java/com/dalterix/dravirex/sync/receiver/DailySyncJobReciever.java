/*
 * Handles a scheduled broadcast. It starts a non-forced content download in the background and,
 * once that emits, calls syncOtherData. goAsync keeps the broadcast open until then. Before
 * returning, it books the same broadcast again for the next midnight.
 */
package com.dalterix.dravirex.sync.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravirex.data.network.SyncDataUtility;

import org.koin.java.KoinJavaComponent;

import java.util.Calendar;
import java.util.GregorianCalendar;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The midnight sync: new content and the user's progress, then the alarm for the next midnight.
 */
public class DailySyncJobReciever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        SyncDataUtility utility = KoinJavaComponent.get(SyncDataUtility.class);
        // goAsync lets work go on after onReceive returns. Every path below calls finish, or the
        // broadcast stays open.
        PendingResult pendingResult = goAsync();
        // The callable only returns startDownload's Observable. The inner subscribe is what runs
        // it.
        Observable.fromCallable(() -> utility.startDownload(false))
                .subscribeOn(Schedulers.io())
                .subscribe(result -> result.subscribe(r -> {
                    utility.syncOtherData();
                    pendingResult.finish();
                }, throwable -> pendingResult.finish()), throwable -> {
                    // This catches only a failure to create the download Observable. A failure
                    // during the download goes to the inner error handler, which finishes without
                    // logging.
                    Timber.e(throwable, "daily sync");
                    pendingResult.finish();
                });

        // Example: running at 23:50:30 on day D books 00:00:30 on day D+1. Seconds and
        // milliseconds are kept from the current time.
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        // The fixed request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each set
        // replaces the earlier alarm.
        PendingIntent next = PendingIntent.getBroadcast(context.getApplicationContext(), 1,
                new Intent(context, DailySyncJobReciever.class), PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device. The alarm is booked right away, not after the sync
        // finishes.
        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), next);
    }
}
