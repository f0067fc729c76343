/*
 * Binds the address fragment's list and loading indicator by view id after the base binder runs,
 * and clears both references on unbind.
 */
package com.misabex.express.ui.igpexpress.index.me.child.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.wang.avi.AVLoadingIndicatorView;

public class AccountAddressFm$$ViewBinder<T extends AccountAddressFm> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A missing id fails here, and the quoted text names the field in that failure message.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling these lets showLoading skip its update once the view is gone.
    target.mRv = null;
    target.loading = null;
  }
}
