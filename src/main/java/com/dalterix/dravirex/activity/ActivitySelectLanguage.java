/*
 * Fetches the server's language list and shows it once the request completes. The request uses the
 * saved access and refresh tokens, runs on the io scheduler and delivers on the main thread.
 * Tapping a name returns that language's id and short name in a LanguageViewPoJo and closes the
 * screen. A failed request shows a toast and closes the screen without setting a result. The
 * subscription is kept in a field so onDestroy can end it.
 */
package com.dalterix.dravirex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.dalterix.dravirex.R;
import com.dalterix.dravirex.util.Utility;
import com.dravirex.data.DraviRexSharedPreferencesNew;
import com.dravirex.data.network.LoginUtility;
import com.dravirex.data.network.pojo.Language;
import com.dravirex.viewmodel.pojo.LanguageViewPoJo;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Lists the server's languages; the chosen one comes back as RESULT_OK with "language_view_pojo". */
public class ActivitySelectLanguage extends BaseLocaleActivity {
    /**
     * The running language request. Disposing it in onDestroy stops its callbacks, so a late
     * result never reaches a destroyed screen.
     */
    private Disposable request;

    public static class Companion {
        public static void startActivityForResult(Activity activity, boolean fromLogin, int requestCode) {
            // fromLogin is not read: the screen looks the same wherever it is opened from
            activity.startActivityForResult(new Intent(activity, ActivitySelectLanguage.class), requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sk_activity_select_language);
        ListView list = findViewById(R.id.language_list);
        DraviRexSharedPreferencesNew prefs = KoinJavaComponent.get(DraviRexSharedPreferencesNew.class);
        // The tokens are read once, at creation. The list is not refetched if they change while
        // the screen is open.
        request = KoinJavaComponent.<LoginUtility>get(LoginUtility.class)
                .getLanguageList(prefs.getAccessToken(), prefs.getRefreshToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The progress bar is hidden only on success. On error the screen closes
                    // instead.
                    findViewById(R.id.language_progress_bar).setVisibility(View.GONE);
                    List<Language> languages = result.getLanguageList();
                    List<String> names = new ArrayList<>();
                    // names is built in the same order as languages, so a clicked row's position
                    // indexes both. For example, row 2 maps to languages.get(2).
                    for (Language l : languages) names.add(l.getName());
                    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
                    list.setOnItemClickListener((parent, view, position, id) -> {
                        Language l = languages.get(position);
                        setResult(RESULT_OK, new Intent().putExtra("language_view_pojo",
                                new LanguageViewPoJo(l.getIdLanguage(), l.getShortName())));
                        finish();
                    });
                }, e -> {
                    // The error path sets no result, so the caller receives RESULT_CANCELED when
                    // the screen finishes.
                    Utility.showToast(this, R.string.sk_request_failed_toast_text, Toast.LENGTH_SHORT);
                    finish();
                });
    }

    @Override
    protected void onDestroy() {
        request.dispose();
        super.onDestroy();
    }
}
