/*
 * Lists product options by name in a RecyclerView, marking the single selection with a highlighted
 * border on each row's image view. Tapping a row calls setSelected, which stores the position,
 * records the option and tells the ProductPickListener when one is set. It then refreshes every
 * row so only the selected one keeps the highlight.
 */
package com.misabex.express.ui.igpexpress.product.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.misabex.express.R;
import com.misabex.express.ui.igpexpress.product.bean.ProductOption;
import com.misabex.express.ui.igpexpress.product.interfaces.ProductPickListener;
import com.itheima.roundedimageview.RoundedImageView;

public class ProductSizeAdapter extends BGARecyclerViewAdapter<ProductOption> {

    /**
     * -1 means no option has been picked yet.
     */
    private int selected = -1;
    private ProductPickListener productPickListener;

    public ProductSizeAdapter(RecyclerView recyclerView, int layoutItem) {
        super(recyclerView, layoutItem);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, final ProductOption option) {
        // Null entries are skipped, so no text, border or click handler is set for them.
        if (option != null) {
            final RoundedImageView colorImage = helper.getView(R.id.iv_round);
            helper.setText(R.id.iv_option_name, option.getName());
            if (position == selected) {
                colorImage.setBorderWidth(R.dimen.prodcut_color_border_selected);
                colorImage.setBorderColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                colorImage.setBorderWidth(R.dimen.prodcut_color_border_normal);
                colorImage.setBorderColor(Color.parseColor("#FFDDDDDD"));
            }
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setSelected(position);
                }
            });
        }
    }

    public int getSelected() {
        return selected;
    }

    /**
     * Holds the picked option. setProductOption overwrites it directly, while setSelected
     * overwrites it only when a listener is set.
     */
    private ProductOption mProductOption;

    public void setProductOption(ProductOption mProductOption) {
        this.mProductOption = mProductOption;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        if (productPickListener != null) {
            // The lookup needs a valid index; get throws for -1 or for a position past the end of
            // the data.
            mProductOption = getData().get(selected);
            productPickListener.onOptionSelected(mProductOption, selected);
        }
        // Refreshes every row so the old and new selections both redraw their borders.
        notifyDataSetChanged();
    }

    public void setProductPickListener(ProductPickListener productPickListener) {
        this.productPickListener = productPickListener;
    }
}
