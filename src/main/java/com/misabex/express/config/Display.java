package com.misabex.express.config;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.misabex.express.ui.igpexpress.WebActivity;

/**
 * Navigation that leaves the current screen: routes, the web page activity and back.
 */
public class Display {
    private final Activity mActivity;

    public Display(Activity activity) {
        mActivity = activity;
    }

    public void routeTo(String path) {
        // the app has no route interceptors, so the route goes straight to its activity
        ARouter.getInstance().build(path).greenChannel().navigation(mActivity);
    }

    public void showWebActivity(String url, String postData) {
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("_url", url);
        intent.putExtra("_postdata", postData);
        mActivity.startActivity(intent);
    }

    public boolean popTopFragmentBackStack() {
        FragmentManager fm = ((FragmentActivity) mActivity).getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStack();
            return true;
        }
        return false;
    }

    public void navigateUp() {
        mActivity.finish();
    }
}
