/*
 * Binds the home fragment's list, refresh layout and badge image to their views once the base
 * fragment's bindings are done, and clears them again on unbind. The badge image also forwards its
 * clicks to the fragment's onViewClicked.
 */
package com.misabex.express.ui.igpexpress.index.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

public class IndexHomeFm$$ViewBinder<T extends IndexHomeFm> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
        // A required view that is missing from the layout makes the lookup fail with this
        // description. The debouncing listener ignores a click that follows another too closely.
        view = finder.findRequiredView(source, R.id.biv_main_normal, "field 'bivMainNormal' and method 'onViewClicked'");
        target.bivMainNormal = finder.castView(view, R.id.biv_main_normal, "field 'bivMainNormal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Fields are nulled after the base unbind so the fragment holds no views once its view is
        // gone.
        super.unbind(target);
        target.mRv = null;
        target.mRefreshLayout = null;
        target.bivMainNormal = null;
    }
}
