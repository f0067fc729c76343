/*
 * ButterKnife binder for IndexMeFm: after the base fragment's fields are bound, it finds the
 * required rv view, failing with an error naming mRv if it is absent, and casts it into mRv.
 * Unbind clears that field after the base unbind.
 */
package com.misabex.express.ui.igpexpress.index.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;

public class IndexMeFm$$ViewBinder<T extends IndexMeFm> extends BaseFragment$$ViewBinder<T>{


    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        super.bind(finder, target, source);
        View view;
        view = (View)finder.findRequiredView(source, R.id.rv, "field \'mRv\'");
        target.mRv = finder.castView(view, R.id.rv, "field \'mRv\'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);

        target.mRv = null;
    }
}
