/*
 * Holds shared constants: language codes, two URL templates, two menu flags, and the Hawk storage
 * keys that AppPersistence uses. The fields are public static and not final, so any code can
 * reassign them at runtime.
 */
package com.misabex.express.ui.app;

public class AppConstants {

    public static class Language {
        public static String ZH_TW="5";
        public static String EN="1";
    }

    public static class KusdomKit {
        /**
         * Four %s slots, filled in order with parent, device_type, token and colors; URL2 differs
         * only in taking oc_customer_product_id first.
         */
        public static String URL="https://shop.example/kusdomkit/mobile/index.php?parent=%s&device_type=%s&token=%s&colors=%s";
        public static String URL2="https://shop.example/kusdomkit/mobile/index.php?oc_customer_product_id=%s&device_type=%s&token=%s&colors=%s";
    }
    public static class App {
        public static boolean INDEX_LEFT_MENU_ENABLE=true;
        public static boolean INDEX_LEFT_MENU_LOCK=true;
    }

    public static class Persistence{
        public static String APP_LANGUAGE="app_language";
        public static String APP_CURRENCY="app_currency";

        public static String ACCOUNT="account";
        public static String INDEX_TOKEN="index_token";

        public static String CURRENCY_LIST="currency_list";

    }

}
