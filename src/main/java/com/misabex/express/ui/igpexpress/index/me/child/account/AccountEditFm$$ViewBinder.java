/*
 * Binds the edit screen's list and loading indicator after the base class binds its own views, and
 * clears both on unbind. AccountEditFm's showLoading checks loading for null because unbind leaves
 * it null.
 */
package com.misabex.express.ui.igpexpress.index.me.child.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.wang.avi.AVLoadingIndicatorView;

public class AccountEditFm$$ViewBinder<T extends AccountEditFm> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        // findRequiredView fails with the quoted field name if the layout lacks this id, so the
        // fragment's layout must contain both rv and loading.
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
