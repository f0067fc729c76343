// Stand-in for the LanguageManage library: only the members this app calls.
package com.yasin.library.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores the chosen LANGUAGE (its name) in SharedPreferences.
 */
public class LanguageSpUtil {
    private static final String KEY = "language";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("language_manage", Context.MODE_PRIVATE);
    }

    /** The stored LANGUAGE name, or "" before any change. */
    public static String getLanguage(Context context) {
        return prefs(context).getString(KEY, "");
    }

    public static void setLanguage(Context context, String language) {
        prefs(context).edit().putString(KEY, language).apply();
    }
}
