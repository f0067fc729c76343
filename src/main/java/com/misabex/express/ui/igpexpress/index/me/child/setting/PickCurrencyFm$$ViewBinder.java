/*
 * Binds the fragment's required list view and loading indicator by id, after the base fragment's
 * own bindings, and clears both fields on unbind. A layout that lacks either id makes the
 * required-view lookup fail.
 */
package com.misabex.express.ui.igpexpress.index.me.child.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;

public class PickCurrencyFm$$ViewBinder<T extends com.misabex.express.ui.igpexpress.index.me.child.setting.PickCurrencyFm> extends com.misabex.express.base.BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // The fields are nulled after the base unbind, which is why the fragment checks loading for
    // null before using it.
    target.mRv = null;
    target.loading = null;
  }
}
