/*
 * Fills BaseActivity's title bar from R.id.titlebar, leaving it null when the layout has no such
 * view, and clears it again on unbind.
 */
package com.misabex.express.base;

import butterknife.ButterKnife;

import com.misabex.express.R;

public class BaseActivity$$ViewBinder<T extends com.misabex.express.base.BaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTitlebar = finder.findOptionalView(source, R.id.titlebar, null);
    }

    @Override
    public void unbind(T target) {
        target.mTitlebar = null;
    }
}
