/*
 * Binds ListMyFavoritesFm's four view fields to the views with ids rv, loading, stateful and
 * refresh_layout in the given source, after the parent binder has run. unbind nulls those fields
 * again so the fragment holds no views afterwards.
 */
package com.misabex.express.ui.igpexpress.index.me.child.myfavorites;

import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

public class ListMyFavoritesFm$$ViewBinder<T extends ListMyFavoritesFm> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        // findRequiredView raises an error naming the field when the id is absent, and castView
        // casts to the field's declared type. Each id must therefore exist in the inflated layout.
        target.mRv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"),
                R.id.rv, "field 'mRv'");
        target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"),
                R.id.loading, "field 'loading'");
        target.mStatefulLayout = finder.castView(finder.findRequiredView(source, R.id.stateful, "field 'mStatefulLayout'"),
                R.id.stateful, "field 'mStatefulLayout'");
        target.mRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'"),
                R.id.refresh_layout, "field 'mRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.mRv = null;
        target.loading = null;
        target.mStatefulLayout = null;
        target.mRefreshLayout = null;
    }
}
