/*
 * Stores app state in the Hawk key-value store, one key from AppConstants.Persistence per concern.
 * When a key is missing, the getters return null for the token and the account, EN for the
 * language and an empty list for the currencies; the currency getter passes no default.
 */
package com.misabex.express.ui.app;

import com.misabex.express.ui.entity.Account;
import com.misabex.express.ui.igpexpress.index.home.child.bean.Currency;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

public class AppPersistence {
    public static void saveIndexToken(String token){
        Hawk.put(AppConstants.Persistence.INDEX_TOKEN,token);
    }

    public static String getIndexToken(){
        return Hawk.get(AppConstants.Persistence.INDEX_TOKEN,null);
    }

    public static void saveAccount(Account account){
        Hawk.put(AppConstants.Persistence.ACCOUNT,account);
    }

    public static Account getAccount(){
        return Hawk.get(AppConstants.Persistence.ACCOUNT,null);
    }

    public static boolean delAccount(){
        // Returns Hawk's delete result; AppHelper.logOut ignores it.
        return Hawk.delete(AppConstants.Persistence.ACCOUNT);
    }

    public static void setAppLanguage(String lang){
        Hawk.put(AppConstants.Persistence.APP_LANGUAGE,lang);
    }

    public static String getAppLanguage() {
        return Hawk.get(AppConstants.Persistence.APP_LANGUAGE, AppConstants.Language.EN);
    }

    public static void setAppCurrency(Currency currency){
        Hawk.put(AppConstants.Persistence.APP_CURRENCY,currency);
    }

    public static Currency getAppCurrency(){
        return Hawk.get(AppConstants.Persistence.APP_CURRENCY);
    }

    public static void saveCurrencyList(List<Currency> currencies){
        Hawk.put(AppConstants.Persistence.CURRENCY_LIST,currencies);
    }

    public static List<Currency> getCurrencyList(){
        // A new empty ArrayList is built on every call, even when a stored list exists, because
        // the argument is evaluated before the lookup.
        return Hawk.get(AppConstants.Persistence.CURRENCY_LIST,new ArrayList<Currency>());
    }

    public static boolean delCurrencyList(){
        return Hawk.delete(AppConstants.Persistence.CURRENCY_LIST);
    }
}
