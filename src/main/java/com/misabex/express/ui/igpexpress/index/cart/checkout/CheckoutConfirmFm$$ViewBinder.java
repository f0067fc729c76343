/*
 * Binds the checkout fragment's RecyclerView and loading indicator from its layout after the base
 * binder has bound its own views, and clears both references again on unbind.
 */
package com.misabex.express.ui.igpexpress.index.cart.checkout;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.misabex.express.R;
import com.misabex.express.base.BaseFragment$$ViewBinder;
import com.wang.avi.AVLoadingIndicatorView;

public class CheckoutConfirmFm$$ViewBinder<T extends CheckoutConfirmFm> extends BaseFragment$$ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source) {
		super.bind(finder, target, source);
		// findRequiredView throws if the id is absent, so the layout must contain both rv and
		// loading.
		target.mRv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'");
		target.loading = finder.castView(finder.findRequiredView(source, R.id.loading,
						"field 'loading'"), R.id.loading,
				"field 'loading'");
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);
		target.mRv = null;
		target.loading = null;
	}
}
