package com.misabex.express.utils;

import android.app.Activity;

/**
 * Created by MainActivity for its back-press exit; nothing calls it yet.
 */
public class DoubleExitUtil {

    private Activity mActivity;

    public DoubleExitUtil(Activity activity) {
        mActivity = activity;
    }
}
