/*
 * Connects the four drawer and container view fields of MainActivity to views looked up by id in
 * the bound layout, after the parent binder has bound its own fields, and unbind clears them
 * again. A required lookup fails with an error naming the field when the id is not in the layout.
 */
package com.misabex.express.ui.igpexpress.index;

import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseActivity$$ViewBinder;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class MainActivity$$ViewBinder<T extends com.misabex.express.ui.igpexpress.index.MainActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * The parent's bind runs first so the base fields are bound before these.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'");
    target.flContainer = finder.castView(view, R.id.fl_container, "field 'flContainer'");
    view = finder.findRequiredView(source, R.id.lv_left, "field 'mLvLeft'");
    target.mLvLeft = finder.castView(view, R.id.lv_left, "field 'mLvLeft'");
    view = finder.findRequiredView(source, R.id.rl_left, "field 'rlLeft'");
    target.rlLeft = finder.castView(view, R.id.rl_left, "field 'rlLeft'");
    view = finder.findRequiredView(source, R.id.drawer_layout, "field 'mDrawerLayout'");
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
  }

  /**
   * Clearing the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    super.unbind(target);

    target.flContainer = null;
    target.mLvLeft = null;
    target.rlLeft = null;
    target.mDrawerLayout = null;
  }
}
