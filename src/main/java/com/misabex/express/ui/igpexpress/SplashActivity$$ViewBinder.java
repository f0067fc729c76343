/*
 * Binds SplashActivity's countdown TextView after the base activity's views are bound, and clears
 * the field again on unbind.
 */
package com.misabex.express.ui.igpexpress;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseActivity$$ViewBinder;

public class SplashActivity$$ViewBinder<T extends com.misabex.express.ui.igpexpress.SplashActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // If the layout lacks R.id.tv_countdown, findRequiredView fails with a message naming
        // tvCountdown instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.tv_countdown, "field 'tvCountdown'");
        target.tvCountdown = finder.castView(view, R.id.tv_countdown, "field 'tvCountdown'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.tvCountdown = null;
    }
}
