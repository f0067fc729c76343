/*
 * Fills ContentFragment's list, stateful-wrapper and pull-to-refresh fields from the layout after
 * the base binder runs, looking each one up as a required view and casting it to the field's type.
 * Unbinding clears the three fields after the base unbind, so the fragment keeps no views once its
 * layout is gone.
 */
package com.misabex.express.ui.igpexpress.index.category.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.misabex.express.widget.statefullayout.IGPExStatefulLayout;
import com.liaoinstan.springview.widget.SpringView;

public class ContentFragment$$ViewBinder<T extends ContentFragment> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // A required lookup fails at bind time if the id is missing from the layout, so an id must
        // be renamed here and in the layout together.
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
        view = finder.findRequiredView(source, R.id.stateful, "field 'mStatefulLayout'");
        target.mStatefulLayout = finder.castView(view, R.id.stateful, "field 'mStatefulLayout'");
        view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRv = null;
        target.mStatefulLayout = null;
        target.mRefreshLayout = null;
    }
}
