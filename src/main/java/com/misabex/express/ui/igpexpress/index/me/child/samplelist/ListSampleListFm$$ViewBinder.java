/*
 * Binds the sample-list fragment's four view fields by looking up each required id in the source
 * and casting the result to the field's type, after the base binder has handled its own fields;
 * unbind runs the base unbind and then clears the same four fields.
 */
package com.misabex.express.ui.igpexpress.index.me.child.samplelist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.misabex.express.widget.statefullayout.IGPExStatefulLayout;
import com.liaoinstan.springview.widget.SpringView;
import com.wang.avi.AVLoadingIndicatorView;

public class ListSampleListFm$$ViewBinder<T extends ListSampleListFm> extends BaseFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds first, so its fields are already set when this binder assigns its own.
    super.bind(finder, target, source);

    View view;
    // A missing required view fails here, and the field description is used in the error message;
    // the cast then matches the declared field type.
    view = finder.findRequiredView(source, R.id.rv, "field 'mRv'");
    target.mRv = finder.castView(view, R.id.rv, "field 'mRv'");
    view = finder.findRequiredView(source, R.id.loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.loading, "field 'loading'");
    view = finder.findRequiredView(source, R.id.stateful, "field 'mStatefulLayout'");
    target.mStatefulLayout = finder.castView(view, R.id.stateful, "field 'mStatefulLayout'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Clearing every bound field stops the fragment from keeping references to views once
    // unbinding has run.
    target.mRv = null;
    target.loading = null;
    target.mStatefulLayout = null;
    target.mRefreshLayout = null;
  }
}
