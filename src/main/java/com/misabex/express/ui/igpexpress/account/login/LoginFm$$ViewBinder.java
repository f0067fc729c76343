/*
 * Binds LoginFm's eight views (register and policy texts, email and password fields,
 * forgot-password text, submit and Facebook buttons, and the loading indicator) after the base
 * binder runs. The forgot-password text and both buttons get debounced listeners that all call the
 * same onViewClicked, which then tells them apart by view id. unbind runs the base cleanup and
 * then nulls all eight fields. LoginFm reaches it from onDestroyView through ButterKnife.unbind.
 */
package com.misabex.express.ui.igpexpress.account.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

public class LoginFm$$ViewBinder<T extends LoginFm> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    // The register and policy texts are only bound here. Their click handling comes from spans
    // that LoginFm builds, not from a listener.
    view = finder.findRequiredView(source, R.id.tv_to_registered, "field 'tvToRegistered'");
    target.tvToRegistered = finder.castView(view, R.id.tv_to_registered, "field 'tvToRegistered'");
    view = finder.findRequiredView(source, R.id.tv_to_policy, "field 'tvToPolicy'");
    target.tvToPolicy = finder.castView(view, R.id.tv_to_policy, "field 'tvToPolicy'");
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_password, "field 'etPassword'");
    // The forgot-password text is bound both as a field and as a click source, so the description
    // names both.
    view = finder.findRequiredView(source, R.id.tv_forgot_password, "field 'tvForgotPassword' and method 'onViewClicked'");
    target.tvForgotPassword = finder.castView(view, R.id.tv_forgot_password, "field 'tvForgotPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each clickable view gets its own debouncing listener instance, but all of them forward the
    // tapped view to the one handler.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The layout id is btn_facebookd while the field is btnFacebook. The id here must match the
    // layout and the @OnClick list in LoginFm.
    view = finder.findRequiredView(source, R.id.btn_facebookd, "field 'btnFacebook' and method 'onViewClicked'");
    target.btnFacebook = finder.castView(view, R.id.btn_facebookd, "field 'btnFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  /**
   * Nulling the fields is what makes the null checks in LoginFm.showLoading meaningful after the
   * view is destroyed.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.tvToRegistered = null;
    target.tvToPolicy = null;
    target.etEmail = null;
    target.etPassword = null;
    target.tvForgotPassword = null;
    target.btnSubmit = null;
    target.btnFacebook = null;
    target.loading = null;
  }
}
