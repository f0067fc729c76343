/*
 * Finds the list and loading views in OrderDetailFm's layout and casts them into mRv and loading
 * after the base fragment's fields are bound, then nulls both on unbind.
 */
package com.misabex.express.ui.igpexpress.order;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

public class OrderDetailFm$$ViewBinder<T extends OrderDetailFm> extends BaseFragment$$ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);
    target.mRv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
    target.loading =
        finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading,
            "field 'loading'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);
    // Clearing these is what makes showLoading's null check skip a detached view.
    target.mRv = null;
    target.loading = null;
  }
}
