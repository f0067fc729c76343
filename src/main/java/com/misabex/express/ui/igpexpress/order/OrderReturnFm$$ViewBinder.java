/*
 * Attaches the fragment's recycler view and loading indicator once the base binder has bound its
 * own views, then clears both references on unbind, so the fragment keeps no views after its view
 * is gone.
 */
package com.misabex.express.ui.igpexpress.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.wang.avi.AVLoadingIndicatorView;

public class OrderReturnFm$$ViewBinder<T extends OrderReturnFm> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The base binder runs first, so the base fragment's views are bound before these two.
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");

        view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRv = null;
        target.loading = null;
    }
}
