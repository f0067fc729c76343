package com.misabex.express.config;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$app;
import com.facebook.FacebookSdk;
import com.misabex.express.controller.MainController;
import com.misabex.express.module.ApplicationModule;
import com.misabex.express.ui.app.AppHelper;
import com.orhanobut.hawk.Hawk;

import javax.inject.Inject;

import dagger.ObjectGraph;

/**
 * Builds the Dagger graph, which injects the one MainController, and starts it together with the
 * stored data, the router and the stored language.
 */
public class CustomApplication extends Application {
    private static CustomApplication sInstance;

    @Inject
    MainController mMainController;

    public static CustomApplication getInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        Hawk.init(this).build();
        FacebookSdk.sdkInitialize(this);

        ARouter.init(this);
        // the route index is not scanned from the dex files here, so the app's group is added
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$app());

        ObjectGraph.create(new ApplicationModule()).inject(this);
        mMainController.init();

        AppHelper.initAppLanguage(this);
    }

    public MainController getMainController() {
        return mMainController;
    }
}
