/*
 * Shows product color swatches in a RecyclerView and tracks one selected position. Each swatch is
 * drawn from the color's hex string, or from a transparency pattern when the hex is
 * "#transparent". A status of "0" dims the swatch to 30% opacity and shows an overlay icon, and
 * only a status of "1" responds to taps. setSelected stores the position, looks up the color,
 * informs the ProductPickListener when one is set, and then redraws every row so the highlighted
 * border moves.
 */
package com.misabex.express.ui.igpexpress.product.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.misabex.express.R;
import com.misabex.express.ui.igpexpress.product.bean.ProductColor;
import com.misabex.express.ui.igpexpress.product.interfaces.ProductPickListener;
import com.itheima.roundedimageview.RoundedImageView;

public class ProductColorAdapter extends BGARecyclerViewAdapter<ProductColor> {

    /**
     * Starts at -1 so no row matches, and every border is drawn as normal until a pick is made.
     */
    private int selected = -1;
    /**
     * Updated only inside setSelected, and only when a listener is set; otherwise it stays null.
     */
    private ProductColor selectedProductColor;
    private ProductPickListener productPickListener;

    public ProductColorAdapter(RecyclerView recyclerView, int layoutItem) {
        super(recyclerView, layoutItem);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, final int position, final ProductColor model) {
        final RoundedImageView colorImage = helper.getView(R.id.iv_round);
        ImageView do_not_disturb = helper.getView(R.id.iv_do_not_disturb);
        do_not_disturb.setVisibility("0".equals(model.getStatus()) ? View.VISIBLE : View.GONE);
        colorImage.setAlpha("0".equals(model.getStatus()) ? .3f : 1.0f);
        // Checked before parseColor because Color.parseColor throws IllegalArgumentException for a
        // string such as "#transparent". getHex() must not return null here.
        if (model.getHex().equals("#transparent")) {
            colorImage.setImageDrawable(mContext.getResources().getDrawable(R.drawable.transparentbg));
        } else {
            colorImage.setImageDrawable(new ColorDrawable(Color.parseColor(model.getHex())));
        }
        // The selected row gets a border in the app's primary color. Other rows get an opaque
        // light gray border.
        if (position == selected) {
            if (model.getHex().equals("#transparent")) {
                Color.parseColor("#00000000");
            } else {
                Color.parseColor(model.getHex());
            }
            colorImage.setBorderWidth(R.dimen.prodcut_color_border_selected);
            colorImage.setBorderColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            colorImage.setBorderWidth(R.dimen.prodcut_color_border_normal);
            colorImage.setBorderColor(Color.parseColor("#FFDDDDDD"));
        }
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than "1", including "0" and null, makes the tap do nothing.
                if ("1".equals(model.getStatus())) {
                    setSelected(position);
                }
            }
        });
    }

    public int getSelected() {
        return selected;
    }

    public ProductColor getSelectedProductColor() {
        return selectedProductColor;
    }

    public void setSelected(int selected) {
        this.selected = selected;
        if (productPickListener != null) {
            // selected must be a valid index here, because get throws for -1 or for a position
            // past the end.
            selectedProductColor = getData().get(selected);
            productPickListener.onColorSelected(selectedProductColor, selected);
        }
        notifyDataSetChanged();
    }

    public void setProductPickListener(ProductPickListener productPickListener) {
        this.productPickListener = productPickListener;
    }
}
