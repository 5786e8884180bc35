/*
 * Wraps every subclass's base context in LocaleManager.setLocale before the activity attaches it,
 * so its resources load in the chosen locale.
 */
package com.dalterix.dravirex.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.dalterix.dravirex.util.LocaleManager;

/** Shows the screen in the language saved in the preferences. */
public class BaseLocaleActivity extends AppCompatActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleManager.setLocale(newBase));
    }
}
