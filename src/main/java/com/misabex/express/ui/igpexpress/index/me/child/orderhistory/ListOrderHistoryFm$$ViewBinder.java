/*
 * Connects ListOrderHistoryFm's annotated view fields to its inflated layout and releases them
 * again. bind lets the base binder fill the inherited fields first, then for each of five ids
 * finds the required view in source, casts it to the field's type and stores it on the target.
 * unbind reverses this after the base unbind, and the fragment's null checks on loading,
 * mRefreshLayout and mStatefulLayout rely on those fields being cleared.
 */
package com.misabex.express.ui.igpexpress.index.me.child.orderhistory;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.misabex.express.widget.statefullayout.IGPExStatefulLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.wang.avi.AVLoadingIndicatorView;

import zhan.transparent.widget.TransparentFrameLayout;

public class ListOrderHistoryFm$$ViewBinder<T extends ListOrderHistoryFm> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id, so every id here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.transparent_frame_layout, "field 'transparentFrameLayout'");
    target.transparentFrameLayout = finder.castView(view, R.id.transparent_frame_layout, "field 'transparentFrameLayout'");
    view = finder.findRequiredView(source, R.id.stateful, "field 'mStatefulLayout'");
    target.mStatefulLayout = finder.castView(view, R.id.stateful, "field 'mStatefulLayout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Clearing the references lets the old view hierarchy be collected while the fragment object
    // itself lives on.
    target.mRv = null;
    target.loading = null;
    target.transparentFrameLayout = null;
    target.mStatefulLayout = null;
    target.mRefreshLayout = null;
  }
}
