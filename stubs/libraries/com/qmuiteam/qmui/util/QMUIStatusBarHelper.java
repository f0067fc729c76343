// Stand-in for the QMUI library: only the members this app calls.
package com.qmuiteam.qmui.util;

import android.app.Activity;
import android.view.View;

public class QMUIStatusBarHelper {
    /** Light status bar icons and text, for a dark status bar. */
    public static boolean setStatusBarDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
