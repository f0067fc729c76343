/*
 * Binds only the list view of the account overview, on top of the base class bindings, and nulls
 * it again on unbind. The layout must hold an R.id.rv view or binding fails.
 */
package com.misabex.express.ui.igpexpress.index.me.child.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

public class AccountFm$$ViewBinder<T extends AccountFm> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
        target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRv = null;
    }
}
