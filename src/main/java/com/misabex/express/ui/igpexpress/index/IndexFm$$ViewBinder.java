/*
 * ButterKnife view binder for IndexFm: after the base binder runs, it finds the required view with
 * id tab and assigns it to the fragment's tab field, and unbind clears that field again.
 */
package com.misabex.express.ui.igpexpress.index;

import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

import me.majiajie.pagerbottomtabstrip.PageBottomTabLayout;

public class IndexFm$$ViewBinder<T extends com.misabex.express.ui.igpexpress.index.IndexFm> extends BaseFragment$$ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // The field description is used in the error raised when the layout lacks this required view.
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tab = finder.castView(view, R.id.tab, "field 'tab'");
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Dropping the reference lets the view be released once the fragment's view is destroyed.
    target.tab = null;
  }
}
