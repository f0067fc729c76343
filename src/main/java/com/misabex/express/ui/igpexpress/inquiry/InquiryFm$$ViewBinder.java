/*
 * Attaches the inquiry fragment's badge image view and its click handler after the base fragment's
 * bindings. It also clears that field when unbinding.
 */
package com.misabex.express.ui.igpexpress.inquiry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

public class InquiryFm$$ViewBinder<T extends InquiryFm> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // Throws if the layout lacks this view. The quoted text names the field and method in that
    // error message.
    view = finder.findRequiredView(source, R.id.biv_main_normal, "field 'mBivMainNormal' and method 'onViewClicked'");
    target.mBivMainNormal = finder.castView(view, R.id.biv_main_normal, "field 'mBivMainNormal'");
    // The debouncing listener collapses rapid repeated taps into a single call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);
    // Drops the view reference so the fragment does not hold a destroyed view.
    target.mBivMainNormal = null;
  }
}
