// Stand-in for the AndroidUtilCode library: only the members this app calls.
package com.blankj.utilcode.util;

import android.app.ActivityThread;
import android.app.Application;
import android.content.pm.PackageManager;

public class AppUtils {
    public static String getAppVersionName() {
        Application app = ActivityThread.currentApplication();
        try {
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
