// Stand-in for the ImmersionBar library: only the members this app calls.
package com.gyf.barlibrary;

import android.app.Activity;
import android.view.View;

/**
 * Sets the activity's status bar icons dark (light bar) or light.
 */
public class ImmersionBar {
    private Activity mActivity;
    private boolean mDarkFont;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        mDarkFont = isDarkFont;
        return this;
    }

    public void init() {
        View decor = mActivity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(mDarkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void destroy() {
        mActivity = null;
    }
}
