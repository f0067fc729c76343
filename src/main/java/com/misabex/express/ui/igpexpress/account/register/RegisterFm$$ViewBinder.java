/*
 * Connects the register fragment's fields to views in its layout, after the base binder has done
 * its own binding. Each lookup goes through findRequiredView, so a layout without one of these ids
 * fails at bind time with a message naming the field. Submit button clicks go to the fragment's
 * onViewClicked. unbind first runs the base unbind, then clears the same six fields that bind
 * filled.
 */
package com.misabex.express.ui.igpexpress.account.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.wang.avi.AVLoadingIndicatorView;

public class RegisterFm$$ViewBinder<T extends RegisterFm> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    target.tvToRegistered = finder.castView(finder.findRequiredView(source, R.id.tv_to_registered, "field 'tvToRegistered'"), R.id.tv_to_registered, "field 'tvToRegistered'");
    target.tvToPolicy = finder.castView(finder.findRequiredView(source, R.id.tv_to_policy, "field 'tvToPolicy'"), R.id.tv_to_policy, "field 'tvToPolicy'");
    target.etEmail = finder.castView(finder.findRequiredView(source, R.id.et_email, "field 'etEmail'"), R.id.et_email, "field 'etEmail'");
    target.etPassword = finder.castView(finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
    View view;
    // The view is kept in a local because it is both cast into btnSubmit and given the click
    // listener, and the lookup message names both uses.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself, so a
    // quick double tap triggers only one doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.loading = finder.castView(finder.findRequiredView(source, R.id.loading, "field 'loading'"), R.id.loading, "field 'loading'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Nulling the fields drops the fragment's references to views that belong to the layout it no
    // longer uses.
    target.tvToRegistered = null;
    target.tvToPolicy = null;
    target.etEmail = null;
    target.etPassword = null;
    target.btnSubmit = null;
    target.loading = null;
  }
}
