package com.misabex.express.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.misabex.express.R;
import com.misabex.express.config.Display;
import com.misabex.express.model.bean.net.ResponseError;
import com.misabex.express.utils.ContentView;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Sets the layout named by @ContentView, binds its views and attaches the screen to its controller
 * until it is destroyed.
 */
public abstract class BaseActivity<UC> extends SupportActivity implements BaseController.Ui<UC> {
    @Nullable
    @Bind(R.id.titlebar)
    public BGATitleBar mTitlebar;

    private UC mCallbacks;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent(), null);
        setContentView(getClass().getAnnotation(ContentView.class).value());
        ButterKnife.bind(this);
        mCallbacks = (UC) getController().attachUi(this);
        initializeViews(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        getController().detachUi(this);
        super.onDestroy();
    }

    protected abstract BaseController getController();

    protected void handleIntent(Intent intent, Display lastDisplay) {
    }

    protected void initializeViews(Bundle savedInstanceState) {
    }

    /**
     * Screens that show their own loading state end it here; the base shows none.
     */
    protected void cancelLoading() {
    }

    protected UC getCallbacks() {
        return mCallbacks;
    }

    @Override
    public void onResponseError(ResponseError error) {
    }
}
