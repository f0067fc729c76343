// Stand-in for the AndroidUtilCode library: only the members this app calls.
package com.blankj.utilcode.util;

import android.app.ActivityThread;

public class ScreenUtils {
    /** Width of the screen in pixels. */
    public static int getScreenWidth() {
        return ActivityThread.currentApplication().getResources().getDisplayMetrics().widthPixels;
    }
}
