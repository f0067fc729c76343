/*
 * Binds WebActivity's mWebView to R.id.webView on top of the base activity's bindings and nulls it
 * on unbind; a missing view id makes findRequiredView fail with a message naming mWebView.
 */
package com.misabex.express.ui.igpexpress;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseActivity$$ViewBinder;

public class WebActivity$$ViewBinder<T extends com.misabex.express.ui.igpexpress.WebActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mWebView = null;
    }
}
