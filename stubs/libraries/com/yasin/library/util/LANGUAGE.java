// Stand-in for the LanguageManage library: only the members this app calls.
package com.yasin.library.util;

import java.util.Locale;

/**
 * The languages the app switches between, each with the locale its resources follow.
 */
public enum LANGUAGE {
    EN(Locale.ENGLISH),
    ZH(Locale.TRADITIONAL_CHINESE);

    final Locale locale;

    LANGUAGE(Locale locale) {
        this.locale = locale;
    }

    public Locale getLocale() {
        return locale;
    }
}
