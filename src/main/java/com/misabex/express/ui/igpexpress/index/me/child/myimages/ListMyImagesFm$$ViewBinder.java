/*
 * Binds ListMyImagesFm's list, loading indicator, stateful wrapper and refresh container to views
 * looked up by id, after the base binder has bound its own fields. bind must run before the
 * fragment touches these fields, and unbind clears them again after the base unbind.
 */
package com.misabex.express.ui.igpexpress.index.me.child.myimages;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.misabex.express.widget.statefullayout.IGPExStatefulLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.wang.avi.AVLoadingIndicatorView;

public class ListMyImagesFm$$ViewBinder<T extends ListMyImagesFm> extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;

        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");

        view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
        target.loading = finder.castView(view, R.id.loading, "field 'loading'");

        view = finder.findRequiredView(source, R.id.stateful, "field 'mStatefulLayout'");
        target.mStatefulLayout = finder.castView(view, R.id.stateful, "field 'mStatefulLayout'");

        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");

    }

    /**
     * Nulling these four fields after the views are gone is what the fragment's null checks on
     * mRefreshLayout, mStatefulLayout and loading rely on in callbacks that arrive late.
     */
    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mRv = null;
        target.loading = null;
        target.mStatefulLayout = null;
        target.mRefreshLayout = null;

    }
}
