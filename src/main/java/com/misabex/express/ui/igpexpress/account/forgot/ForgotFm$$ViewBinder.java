/*
 * Binds ForgotFm's email field, submit button, tip text and loading indicator from its layout into
 * the fragment's fields, after the base binder has bound its own views. A debounced listener on
 * the submit button forwards each click to onViewClicked. unbind first runs the base cleanup and
 * then nulls the same four fields, so nothing keeps the destroyed view tree alive.
 */
package com.misabex.express.ui.igpexpress.account.forgot;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

public class ForgotFm$$ViewBinder<T extends ForgotFm> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // findRequiredView fails with the quoted description if the id is missing from the layout, so
    // renaming an id in the layout breaks binding here.
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // ButterKnife's debouncing listener suppresses rapid repeated taps, so one burst of taps
    // triggers at most one submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forgot_tips, "field 'tvForgotTips'");
    target.tvForgotTips = finder.castView(view, R.id.tv_forgot_tips, "field 'tvForgotTips'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.etEmail = null;
    target.btnSubmit = null;
    target.tvForgotTips = null;
    target.loading = null;
  }
}
