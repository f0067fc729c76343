/*
 * Wraps AppPersistence for session, token, language and currency state; each method delegates to
 * the matching persistence call, so both work on the same Hawk keys. Login status is true exactly
 * when an Account is stored, and the request token falls back to the index token when none is.
 * Logging out also broadcasts an AccountChangedEvent so listeners can react.
 */
package com.misabex.express.ui.app;

import android.content.Context;

import com.misabex.express.model.event.AccountChangedEvent;
import com.misabex.express.ui.entity.Account;
import com.misabex.express.ui.igpexpress.index.home.child.bean.Currency;
import com.misabex.express.utils.EventUtil;
import com.yasin.library.LanguageManage;
import com.yasin.library.LanguageSubject;
import com.yasin.library.util.LANGUAGE;

import java.util.List;

public class AppHelper {
    public static  void saveAccount(Account account){
        AppPersistence.saveAccount(account);
    }

    public static boolean isLoggedIn(){
        return getAccount()!=null;
    }

    public static Account getAccount(){
        return AppPersistence.getAccount();
    }

    public static String getAccountToken(){
        // Reads the stored account twice, once in isLoggedIn and once for its token; with no
        // account it returns the index token, which is null if nothing was saved under that key.
        return isLoggedIn()?getAccount().getToken():getIndexToken();
    }

    public static String getIndexToken(){
        return AppPersistence.getIndexToken();
    }

    public static void setIndexToken(String token){
        AppPersistence.saveIndexToken(token);
    }

    public static void setAppLanguage(String lang){
        AppPersistence.setAppLanguage(lang);
    }

    public static String getAppLanguage(){
        return AppPersistence.getAppLanguage();
    }

    public static void setAppCurrency(Currency currency){
        AppPersistence.setAppCurrency(currency);
    }

    public static Currency getAppCurrency(){
        return AppPersistence.getAppCurrency();
    }

    public static void logOut(){
        AppPersistence.delAccount();
        // The event carries null because no account is stored any more; deletion runs first, so a
        // listener calling getAccount already sees null.
        EventUtil.sendEvent(new AccountChangedEvent(null));
    }

    public static void setCurrencyList(List<Currency> currencies) {
        AppPersistence.saveCurrencyList(currencies);
    }

    public static List<Currency> getCurrencyList() {
        return AppPersistence.getCurrencyList();
    }

    public static void delCurrencyList() {
        AppPersistence.delCurrencyList();
    }

    public static void initAppLanguage(Context context) {
        // Only the EN code selects English; every other stored value, ZH_TW included, switches to
        // LANGUAGE.ZH, and a missing value reads as EN. Both callbacks are empty, so a failed
        // change goes unreported.
        LanguageManage.getInstance(context).change(getAppLanguage().equals(AppConstants.Language.EN)? LANGUAGE.EN: LANGUAGE.ZH, new LanguageSubject.IChangeSuccessCallBack() {
            @Override
            public void success() {

            }

            @Override
            public void erro() {

            }
        });
    }
}
