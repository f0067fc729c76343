/*
 * Attaches the framelayout view to WebFm's field after the base binding has run, and clears that
 * field on unbind.
 */
package com.misabex.express.ui.igpexpress.web;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

public class WebFm$$ViewBinder<T extends WebFm> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Fails with an error naming the field if the layout lacks R.id.framelayout, rather than
    // leaving the field null.
    view = finder.findRequiredView(source, R.id.framelayout, "field 'framelayout'");
    target.framelayout = finder.castView(view, R.id.framelayout, "field 'framelayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.framelayout = null;
  }
}
