/*
 * Binds the cart fragment's four view fields to the views with the matching ids, after the base
 * binder has bound its own fields, and sets them back to null on unbind. Each lookup is a required
 * one, so a missing id is reported with the quoted field name.
 */
package com.misabex.express.ui.igpexpress.index.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.misabex.express.widget.statefullayout.IGPExStatefulLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.wang.avi.AVLoadingIndicatorView;

public class IndexShoppingCartFm$$ViewBinder<T extends IndexShoppingCartFm> extends BaseFragment$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        target.mRv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
        target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
        target.mStatefulLayout = finder.castView(finder.findRequiredView(source, R.id.stateful, "field 'mStatefulLayout'"), R.id.stateful, "field 'mStatefulLayout'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"), R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Once these fields are null, the fragment's null checks on loading, mStatefulLayout and
        // mRefreshLayout keep late results from touching views that are gone.
        super.unbind(target);
        target.mRv = null;
        target.loading = null;
        target.mStatefulLayout = null;
        target.mRefreshLayout = null;
    }
}
