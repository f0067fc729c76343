/*
 * Connects ListOrderHistoryTabVpFm's loading indicator, tab strip and pager fields to its layout
 * after the base binder runs. unbind clears them again, which is what the fragment's null check on
 * loading depends on.
 */
package com.misabex.express.ui.igpexpress.index.me.child.orderhistory;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.wang.avi.AVLoadingIndicatorView;

public class ListOrderHistoryTabVpFm$$ViewBinder<T extends ListOrderHistoryTabVpFm> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Each lookup fails with the quoted field name when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.tab, "field 'mTab'");
    target.mTab = finder.castView(view, R.id.tab, "field 'mTab'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewPager, "field 'mViewPager'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    target.loading = null;
    target.mTab = null;
    target.mViewPager = null;
  }
}
