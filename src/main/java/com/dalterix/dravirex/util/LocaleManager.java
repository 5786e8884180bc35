/*
 * Applies the saved language to a context: setLocale reads the short name from the preferences and
 * returns a configuration context for it, or the given context unchanged when nothing is saved.
 * setNewLocale saves the choice first, then applies it.
 */
package com.dalterix.dravirex.util;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.dravirex.data.DraviRexSharedPreferencesNew;

import java.util.Locale;

/** Applies the language saved in the preferences to a context. */
public class LocaleManager {

    public static Context setLocale(Context context) {
        String language = DraviRexSharedPreferencesNew.getInstance(context).getCurrentLanguageShortName();
        return TextUtils.isEmpty(language) ? context : updateResources(context, language);
    }

    public static void setNewLocale(Context context, int idLanguage, String shortName) {
        DraviRexSharedPreferencesNew.getInstance(context).setCurrentLanguage(idLanguage, shortName);
        updateResources(context, shortName);
    }

    private static Context updateResources(Context context, String language) {
        Locale locale = new Locale(language);
        // The JVM default changes too, so locale-aware formatting outside resources also follows
        // the chosen language.
        Locale.setDefault(locale);
        // The current configuration is copied so that only the locale differs from it.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return context.createConfigurationContext(config);
    }
}
