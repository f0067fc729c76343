/*
 * Connects the fragment's layout to its click handler. After the base binder runs, the view with
 * id biv_main_normal is looked up as a required view, and a debounced click listener forwards its
 * taps to onViewClicked. Unbinding only defers to the base binder, since no view field is held
 * here.
 */
package com.misabex.express.ui.igpexpress.index.category;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

public class IndexCategoryFm$$ViewBinder<T extends IndexCategoryFm> extends BaseFragment$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);

        View view;
        view = finder.findRequiredView(source, R.id.biv_main_normal, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

    }
}
