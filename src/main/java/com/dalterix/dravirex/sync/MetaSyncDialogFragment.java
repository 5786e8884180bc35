/*
 * newInstance packs the options into arguments. onCreate applies the cancelable setting and saves
 * any given language as current. It then runs startDownload on the io scheduler, blocking there
 * for its first result. Back on the main thread, a true first field dismisses the dialog and
 * reports completion. Otherwise the second field goes to onSyncFailed and the dialog stays open
 * for the listener to close. The listener is a plain field, not an argument, so setSyncListener
 * must be called before onCreate runs.
 */
package com.dalterix.dravirex.sync;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.dalterix.dravirex.R;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.SyncDataUtility;

import org.koin.java.KoinJavaComponent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads the content while showing a progress dialog, then reports to its SyncListener. Given a
 * language, that language is saved as the current one first.
 */
public class MetaSyncDialogFragment extends DialogFragment {
    private SyncListener syncListener;
    private Disposable sync;

    public interface SyncListener {
        void onSyncComplete();

        void onSyncFailed(String error);
    }

    public static MetaSyncDialogFragment newInstance(boolean forceDownload, boolean cancelable) {
        // A null short name and id 0 mean the language step in onCreate is skipped.
        return newInstance(forceDownload, cancelable, null, 0);
    }

    public static MetaSyncDialogFragment newInstance(boolean forceDownload, boolean cancelable, String langShortName, int idLanguage) {
        Bundle args = new Bundle();
        args.putBoolean("force_download", forceDownload);
        args.putBoolean("cancelable", cancelable);
        args.putString("language_short_name", langShortName);
        args.putInt("id_language", idLanguage);
        MetaSyncDialogFragment fragment = new MetaSyncDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSyncListener(SyncListener syncListener) {
        this.syncListener = syncListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        setCancelable(args.getBoolean("cancelable"));
        // Only the short name decides whether to save. The id is saved with it, even when it is 0.
        if (args.getString("language_short_name") != null)
            KoinJavaComponent.<DraviRexSharedPreferencesNew>get(DraviRexSharedPreferencesNew.class)
                    .setCurrentLanguage(args.getInt("id_language"), args.getString("language_short_name"));
        SyncDataUtility utility = KoinJavaComponent.get(SyncDataUtility.class);
        // The download's first emission is a pair: first tells success, second holds the error
        // text. blockingFirst waits for it on the io thread, never on the main thread.
        sync = Observable.fromCallable(() -> utility.startDownload(args.getBoolean("force_download")).blockingFirst())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.first) {
                        // Allowing state loss lets the dialog close even if the result arrives
                        // after the host saved its state.
                        dismissAllowingStateLoss();
                        syncListener.onSyncComplete();
                    } else syncListener.onSyncFailed(result.second);
                }, e -> syncListener.onSyncFailed(e.getMessage()));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sk_dialog_sync, container, false);
    }

    @Override
    public void onDestroy() {
        // sync is always set in onCreate. Disposing stops results from reaching the listener after
        // destruction.
        sync.dispose();
        super.onDestroy();
    }
}
