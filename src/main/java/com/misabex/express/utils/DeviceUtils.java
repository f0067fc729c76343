/*
 * Returns device and app facts as static reads from Build, the display metrics and SystemUtil;
 * none of the methods keep state.
 */
package com.misabex.express.utils;

import android.content.Context;
import android.os.Build;

/**
 * Values for the User-Agent header.
 */
public class DeviceUtils {

    public static String getVersionName(Context context) {
        return SystemUtil.getAppVersionName(context);
    }

    public static String getBuildVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Pixels from the resources' display metrics, which follow the current orientation, so width
     * and height swap when the screen rotates.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
