/*
 * Fills the fragment's view fields after the base binder has run: it finds the required views with
 * ids rv and loading in the source and casts them into mRv and loading. Unbind clears both fields
 * after the base unbind.
 */
package com.misabex.express.ui.igpexpress.index.category.child;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.wang.avi.AVLoadingIndicatorView;

public class MenuListFragment$$ViewBinder<T extends MenuListFragment> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The quoted field text names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRv = null;
    target.loading = null;
  }
}
