// Stand-in for the LanguageManage library: only the members this app calls.
package com.yasin.library;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.yasin.library.util.LANGUAGE;
import com.yasin.library.util.LanguageSpUtil;

import java.util.Locale;

/**
 * Switches the app's language: stores it and sets its locale on the given context's and the
 * application's resources, so strings read afterwards follow it.
 */
public class LanguageManage {
    private final Context mContext;

    private LanguageManage(Context context) {
        mContext = context;
    }

    public static LanguageManage getInstance(Context context) {
        return new LanguageManage(context);
    }

    public void change(LANGUAGE language, LanguageSubject.IChangeSuccessCallBack callBack) {
        try {
            LanguageSpUtil.setLanguage(mContext, language.toString());
            apply(mContext.getResources(), language.getLocale());
            apply(mContext.getApplicationContext().getResources(), language.getLocale());
        } catch (RuntimeException e) {
            callBack.erro();
            return;
        }
        callBack.success();
    }

    private static void apply(Resources resources, Locale locale) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
