/*
 * Binds each quantity tier to one text row in the bottom sheet list.
 */
package com.misabex.express.ui.igpexpress.product.bottomsheetdialog;

import android.support.v7.widget.RecyclerView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.misabex.express.R;
import com.misabex.express.ui.igpexpress.product.bean.ProductQuantity;

public class QuantityAdapter extends BGARecyclerViewAdapter<ProductQuantity> {

    public QuantityAdapter(RecyclerView recyclerView) {
        super(recyclerView);
    }

    public QuantityAdapter(RecyclerView recyclerView, int itemLayoutId) {
        super(recyclerView, itemLayoutId);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, ProductQuantity model) {
        // Joins the label resource, quantity, formatted price and price_ys into one line; for
        // quantity "10", price_format "12.50" and price_ys "X" it yields "<label> 10 ,  12.50 ( X
        // )", and a null field prints as "null".
        helper.setText(R.id.tv_quantity, String.format("%s %s ,  %s ( %s )",
                mContext.getString(R.string.label_quantity),
                model.getQuantity(), model.getPrice_format(), model.getPrice_ys()));

    }
}
