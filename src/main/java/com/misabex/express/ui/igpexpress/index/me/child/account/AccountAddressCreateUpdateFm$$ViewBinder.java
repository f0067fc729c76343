/*
 * Binds the rv and loading views from the inflated layout into the fragment's mRv and loading
 * fields, after the base binder has bound its own fields. findRequiredView fails if either id is
 * missing from the view.
 */
package com.misabex.express.ui.igpexpress.index.me.child.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.wang.avi.AVLoadingIndicatorView;

public class AccountAddressCreateUpdateFm$$ViewBinder<T extends AccountAddressCreateUpdateFm> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  /**
   * Clears both fields after the base unbind, so code that runs later must null-check them, as
   * showLoading does.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRv = null;
    target.loading = null;
  }
}
