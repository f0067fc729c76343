/*
 * Binds the product detail fragment's recycler view, loading indicator and badge image to their
 * layout ids once the base views are bound. Unbind clears them again.
 */
package com.misabex.express.ui.igpexpress.product;

import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

@SuppressWarnings("unchecked")
public class ProductDetailFm$$ViewBinder<T extends ProductDetailFm> extends BaseFragment$$ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails at bind time rather than
   * leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.biv_main_normal, "field 'bivMainNormal'");
    target.bivMainNormal = finder.castView(view, R.id.biv_main_normal, "field 'bivMainNormal'");
  }

  /**
   * The base binder's fields are released first, then these three are set to null so the detached
   * view tree is no longer held.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.mRv = null;
    target.loading = null;
    target.bivMainNormal = null;
  }
}
